/*
 * Static helpers for theme attribute lookup, suspending until view or spring animations finish,
 * Lottie keyframe parsing, color blending in linear light, RecyclerView scrollbar math,
 * WorkManager and billing code conversion, and RSA checks of signed tokens. Most methods stand
 * alone, but a few delegate inside the class: blendColors goes through srgbToLinear and
 * linearToSrgb, retry logs through logDebug and getLogTag, and the defaultsMask variants forward
 * to withSpring, addNewTaskFlags or parseFloatValue. Many methods take an int defaultsMask in
 * which each set bit replaces one parameter with a fixed default before the real work runs. State
 * is kept in two places: isTraceEnabled fills the two static reflection fields lazily and reuses
 * them, and springAnimationOf caches one animation per view property as a view tag.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.icu.util.ULocale;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Trace;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Property;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import bitpit.launcher.util.DIDException;
import bitpit.launcher.util.SIException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class AppUtils {
  /**
   * TRACE_TAG_APP value read by reflection in isTraceEnabled; it stays 0 until that reflective
   * path has run once.
   */
  public static long traceTagApp;
  /**
   * Cached Trace.isTagEnabled(long), filled lazily by isTraceEnabled; once it is non-null, every
   * later call skips Trace.isEnabled and goes straight to reflection.
   */
  public static Method isTagEnabledMethod;

  /**
   * Returns whether the resolved attribute's data word is non-zero, e.g. a boolean attribute set
   * to true. The resolveAttribute result is ignored, so an unknown attribute yields whatever data
   * the TypedValue already held, which is 0 for a fresh one.
   */
  public static boolean resolveAttributeBoolean(Context context, int attrId, TypedValue outValue, boolean resolveRefs, int defaultsMask) {
    TypedValue value;
    // Bit 2 swaps outValue for a fresh TypedValue, and bit 4 forces reference resolution on; the
    // same mask layout is used by resolveAttributeInt and resolveAttributeDimension.
    if ((defaultsMask & 2) != 0) {
      value = new TypedValue();
    } else {
      value = outValue;
    }
    boolean resolve = (defaultsMask & 4) != 0 ? true : resolveRefs;
    context.getTheme().resolveAttribute(attrId, value, resolve);
    return value.data != 0;
  }

  /**
   * Suspends the caller until the ViewPropertyAnimator runs its end action. It does not start the
   * animator, so the animation must already be running or be started by the caller for the
   * coroutine to resume.
   */
  public static final Object awaitAnimatorEnd(ViewPropertyAnimator animator, Continuation<? super Unit> completion) {
    CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(completion), 1);
    continuationImpl.initCancellability();
    animator.withEndAction(new Runnable() {
      @Override
      public final void run() {
        continuationImpl.resumeWith(Unit.INSTANCE);
      }
    });
    // getResult returns the COROUTINE_SUSPENDED marker while the end action has not yet fired;
    // that marker is passed up so the coroutine machinery parks the caller.
    Object result = continuationImpl.getResult();
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Same lookup as resolveAttributeBoolean but returns the raw data word, e.g. a color or an enum
   * value, unchanged.
   */
  public static int resolveAttributeInt(Context context, int attrId, TypedValue outValue, boolean resolveRefs, int defaultsMask) {
    TypedValue value;
    if ((defaultsMask & 2) != 0) {
      value = new TypedValue();
    } else {
      value = outValue;
    }
    boolean resolve = (defaultsMask & 4) != 0 ? true : resolveRefs;
    context.getTheme().resolveAttribute(attrId, value, resolve);
    return value.data;
  }

  /**
   * Maps each WorkState to its ordinal as a stored code. It round-trips with intToState only while
   * the enum's declaration order matches ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;
   * any other ordinal throws.
   */
  public static int stateToInt(WorkState state) {
    switch (state.ordinal()) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
      case 5:
        return 5;
      default:
        throw new IllegalArgumentException("Could not convert " + state + " to int");
    }
  }

  /**
   * Formats resId with two arguments. Bit 8 replaces firstArg with the string for firstArgId (or
   * id 0 when bit 2 is set), and bit 0x10 replaces secondArg with the string for secondArgId (or
   * id 0 when bit 4 is set).
   */
  public static String getStringWithDefaults(Context context, int resId, int firstArgId, int secondArgId, CharSequence firstArg,
      CharSequence secondArg, int defaultsMask) {
    int secondId = (defaultsMask & 4) != 0 ? 0 : secondArgId;
    return context.getString(resId, (defaultsMask & 8) != 0 ? context.getString((defaultsMask & 2) != 0 ? 0 : firstArgId) : firstArg,
        (defaultsMask & 0x10) != 0 ? context.getString(secondId) : secondArg);
  }

  /**
   * Calls function and follows redirects by rebuilding the request with the redirect URL and the
   * same payload and header. Despite the generic signature, input and response must be
   * CctTransportBackend's HttpRequest and HttpResponse, or the casts throw ClassCastException.
   */
  public static <TInput, TResult, TException extends Throwable> TResult retry(int maxAttempts, TInput input,
      ThrowingFunction<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> strategy) {
    // With fewer than one attempt allowed, the function runs exactly once and no redirect is
    // followed.
    if (maxAttempts < 1) {
      return (TResult) function.apply(input);
    }
    Object response;
    do {
      response = function.apply(input);
      CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
      CctTransportBackend.HttpResponse httpResponse = (CctTransportBackend.HttpResponse) response;
      URL redirectUrl = httpResponse.redirectUrl;
      if (redirectUrl != null) {
        logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);
        URL nextUrl = httpResponse.redirectUrl;
        input = (TInput) new CctTransportBackend.HttpRequest(nextUrl, request.payload, request.header);
      } else {
        input = null;
      }
    } while (input != null && --maxAttempts >= 1);
    return (TResult) response;
  }

  /**
   * Returns the locale's explicit script or, when it is empty, the script ICU infers from likely
   * subtags, e.g. "Latn" for plain English.
   */
  public static final String getLocaleScript(Locale locale) {
    String script = locale.getScript();
    return script.length() > 0 ? script : ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
  }

  public static void logExceptionWithMessage(Throwable throwable, String message, int defaultsMask) {
    // The text is built but not written anywhere.
    String text = "logException: message: " + (String) null + " cause: " + throwable + "\nstackTrace: "
        + StdlibHelpers.joinToString(throwable.getStackTrace(), "\n", null, null, 0, null, null, 62);
  }

  /**
   * Returns at most count elements. A longer list yields a subList view backed by the original,
   * and a shorter or equal list is returned as the same instance, so later changes to the source
   * show through either way.
   */
  public static final <T> List<T> takeFirst(List<? extends T> list, int count) {
    if (count < 0) {
      String message = InlineUtils.concatWithInt("Requested element count ", count, " is less than zero.");
      throw new IllegalArgumentException(message);
    }
    return list.size() > count ? (List<T>) list.subList(0, count) : (List<T>) list;
  }

  /**
   * Picks the most specific non-null place name, from locality through sub-locality, feature name,
   * street, sub-admin area and admin area, falling back to the first address line, which can
   * itself be null.
   */
  public static final String getAddressLocality(Address address) {
    String locality = address.getLocality();
    if (locality == null) {
      locality = address.getSubLocality();
    }
    if (locality == null) {
      locality = address.getFeatureName();
    }
    if (locality == null) {
      locality = address.getThoroughfare();
    }
    if (locality == null) {
      locality = address.getSubAdminArea();
    }
    if (locality == null) {
      locality = address.getAdminArea();
    }
    return locality == null ? address.getAddressLine(0) : locality;
  }

  /**
   * Blends two ARGB colors by ratio. RGB channels are converted from sRGB to linear light,
   * interpolated through InlineUtils.lerp, then encoded back; alpha is interpolated directly
   * without conversion.
   */
  public static int blendColors(float ratio, int color1, int color2) {
    // Equal colors short-circuit for any ratio, which also skips the pow calls.
    if (color1 == color2) {
      return color1;
    }
    float a1 = (color1 >> 24 & 0xff) / 255.0F;
    float r1 = srgbToLinear((color1 >> 16 & 0xff) / 255.0F);
    float g1 = srgbToLinear((color1 >> 8 & 0xff) / 255.0F);
    float b1 = srgbToLinear((color1 & 0xff) / 255.0F);
    float r2 = srgbToLinear((color2 >> 16 & 0xff) / 255.0F);
    float g2 = srgbToLinear((color2 >> 8 & 0xff) / 255.0F);
    float b2 = srgbToLinear((color2 & 0xff) / 255.0F);
    float a = InlineUtils.lerp((color2 >> 24 & 0xff) / 255.0F, a1, ratio, a1);
    float r = InlineUtils.lerp(r2, r1, ratio, r1);
    float g = InlineUtils.lerp(g2, g1, ratio, g1);
    float b = InlineUtils.lerp(b2, b1, ratio, b1);
    float red = linearToSrgb(r) * 255.0F;
    float green = linearToSrgb(g) * 255.0F;
    float blue = linearToSrgb(b) * 255.0F;
    // Channels are rounded and repacked as A<<24 | R<<16 | G<<8 | B; the variable rgBits holds
    // alpha, red and green together.
    int alphaBits = Math.round(a * 255.0F) << 24;
    int rgBits = Math.round(red) << 16 | alphaBits | Math.round(green) << 8;
    return Math.round(blue) | rgBits;
  }

  /**
   * Updates the default locale and the resources configuration only when the primary locale
   * differs, so repeated calls with the same locale cost nothing.
   */
  public static final void setAppLocale(Resources resources, Locale locale) {
    Configuration config = resources.getConfiguration();
    // On devices with locale lists the first entry of getLocales is compared; otherwise the legacy
    // single locale field is used.
    if (!Intrinsics.areEqual(locale, SdkCompat.hasLocaleList ? config.getLocales().get(0) : config.locale)) {
      Locale.setDefault(locale);
      config.setLocale(locale);
      resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
  }

  /**
   * sRGB decoding: values at or below 0.04045 use the linear segment (divide by 12.92) and the
   * rest use the 2.4-power curve; e.g. 0.5 maps to about 0.214.
   */
  public static float srgbToLinear(float value) {
    return value <= 0.04045F ? value / 12.92F : (float) Math.pow((value + 0.055F) / 1.055F, (double) 2.4F);
  }

  /**
   * Builds an animator that moves a PointF property along the path; the null converter means the
   * path's points are set on the property directly.
   */
  public static <T> ObjectAnimator animatePointAlongPath(T target, Property<T, PointF> property, Path path) {
    return ObjectAnimator.ofObject(target, property, null, path);
  }

  /**
   * Decodes a stored backoff code: 0 is exponential and 1 is linear; any other value throws.
   */
  public static BackoffPolicy toBackoffPolicy(int value) {
    switch (value) {
      case 0:
        return BackoffPolicy.EXPONENTIAL;
      case 1:
        return BackoffPolicy.LINEAR;
      default:
        throw new IllegalArgumentException(InlineUtils.concatWithInt("Could not convert ", value, " to BackoffPolicy"));
    }
  }

  /**
   * Drops any existing tint list before applying one solid tint color.
   */
  public static final void setTintColor(Drawable drawable, int color) {
    drawable.setTintList(null);
    drawable.setTint(color);
  }

  /**
   * Invokes action with each set bit's mask value, not its index; e.g. 10 (binary 1010) gives 2
   * then 8. A negative value fails bit <= value at once, so it produces no calls. The loop ends
   * when bit passes value or shifts out to 0.
   */
  public static final void forEachSetBit(long value, Function1<? super Long, Unit> action) {
    for (long bit = 1L; bit != 0L && bit <= value; bit <<= 1) {
      if ((bit & value) == bit) {
        action.invoke(bit);
      }
    }
  }

  /**
   * Hands the throwable to Logger.log with no extra context; message and defaultsMask do not
   * affect the result.
   */
  public static void logThrowable(Throwable throwable, String message, int defaultsMask) {
    Logger.log(throwable, null);
  }

  /**
   * A null wrapper yields null; otherwise the held LocaleList is read from the wrapper's
   * localeList reference.
   */
  public static LocaleList toNullableLocaleList(LocaleWrapper wrapper) {
    if (wrapper == null) {
      return null;
    }
    return (LocaleList) wrapper.localeList.get();
  }

  /**
   * Invokes action from the last element to the first by index, using get(index) on each step.
   */
  public static final <T> void forEachReversed(List<? extends T> list, Function1<? super T, Unit> action) {
    if (list.isEmpty()) {
      return;
    }
    int index = list.size();
    while (--index >= 0) {
      action.invoke(list.get(index));
    }
  }

  /**
   * Inverse of stateToInt: codes 0 to 5 map to the six WorkState values, and anything else throws
   * IllegalArgumentException.
   */
  public static WorkState intToState(int value) {
    switch (value) {
      case 0:
        return WorkState.ENQUEUED;
      case 1:
        return WorkState.RUNNING;
      case 2:
        return WorkState.SUCCEEDED;
      case 3:
        return WorkState.FAILED;
      case 4:
        return WorkState.BLOCKED;
      case 5:
        return WorkState.CANCELLED;
      default:
        throw new IllegalArgumentException(InlineUtils.concatWithInt("Could not convert ", value, " to State"));
    }
  }

  public static Intent createMarketIntent(Context context, String packageName) {
    return new Intent("android.intent.action.VIEW")
        .setData(new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", packageName).build())
        .putExtra("android.intent.extra.REFERRER",
            new Uri.Builder().scheme("android-app").authority(context.getPackageName()).build());
  }

  /**
   * Parses point keyframes with values scaled by the display dp factor, using DpValueParser for
   * each value.
   */
  public static AnimatablePointValue parseDpValue(JsonReader reader, LottieComposition composition)
      throws AnimationParseException {
    return new AnimatablePointValue(KeyframeListParser.parse(reader, composition,
        Utils.dpScale(), DpValueParser.INSTANCE, true));
  }

  /**
   * Bit 1 sets stiffness to 200, bit 2 sets damping ratio to 1.0, and bit 4 leaves the final
   * position unset, before delegating to withSpring. These defaults differ from those in
   * springAnimationOf.
   */
  public static SpringAnimation withSpringDefaults(SpringAnimation animation, float stiffness, float dampingRatio, Float finalPosition,
      int defaultsMask) {
    withSpring(animation, (defaultsMask & 1) != 0 ? 200.0F : stiffness, (defaultsMask & 2) != 0 ? 1.0F : dampingRatio,
        (defaultsMask & 4) != 0 ? null : finalPosition);
    return animation;
  }

  /**
   * Suspends until the spring reports its end, returning immediately if it is not running. This
   * variant cannot be cancelled; use awaitSpringEndCancellable when the waiting coroutine may be
   * cancelled.
   */
  public static final Object awaitSpringEnd(SpringAnimation animation, Continuation<? super Unit> completion) {
    if (!animation.running) {
      return Unit.INSTANCE;
    }
    SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(completion));
    DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
      @Override
      public void onAnimationEnd(DynamicAnimation<? extends DynamicAnimation<?>> dynamicAnimation, boolean canceled,
          float value, float velocity) {
        // The listener nulls its own slot instead of removing itself, so the list's size and the
        // positions of other listeners stay unchanged.
        ArrayList listeners = animation.endListeners;
        int index = listeners.indexOf(this);
        if (index >= 0) {
          listeners.set(index, null);
        }
        safeContinuation.resumeWith(Unit.INSTANCE);
      }
    };
    if (!animation.endListeners.contains(endListener)) {
      animation.endListeners.add(endListener);
    }
    Object result = safeContinuation.getOrThrow();
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Builds a label from the version name, or "unknown" when it is empty, then "--" and the build
   * timestamp formatted in GMT; e.g. timestamp 0 formats as "70.01.01-00:00-GMT". Locale.ROOT
   * keeps the digits the same on every device.
   */
  public static String formatVersionLabel(VersionInfo info) {
    SimpleDateFormat format = new SimpleDateFormat("yy.MM.dd-HH:mm-z", Locale.ROOT);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return InlineUtils.builderOfPair(info.getName().length() == 0 ? "unknown" : info.getName(), "--")
        .append(format.format(Long.valueOf(info.getTimestamp()))).toString();
  }

  /**
   * Alternates characters starting with first; first must be equal in length to second or exactly
   * one longer, e.g. "ace" and "bd" give "abcde". Any other length difference throws.
   */
  public static String interleave(String first, String second) {
    int difference = first.length() - second.length();
    if (difference < 0 || difference > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }
    int length = first.length();
    int capacity = second.length() + length;
    StringBuilder builder = new StringBuilder(capacity);
    for (int index = 0; index < first.length(); index++) {
      builder.append(first.charAt(index));
      if (second.length() > index) {
        builder.append(second.charAt(index));
      }
    }
    return builder.toString();
  }

  /**
   * Moves the calendar to midnight of its current date in its own time zone; the date fields are
   * left unchanged.
   */
  public static final void clearTimeOfDay(Calendar calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Like awaitSpringEnd, but if the waiting coroutine is cancelled the end listener is removed
   * from the animation, so it does not resume a cancelled continuation later.
   */
  public static final Object awaitSpringEndCancellable(SpringAnimation animation, Continuation<? super Unit> completion) {
    if (!animation.running) {
      return Unit.INSTANCE;
    }
    CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(completion), 1);
    continuationImpl.initCancellability();
    DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
      @Override
      public void onAnimationEnd(DynamicAnimation<? extends DynamicAnimation<?>> dynamicAnimation, boolean canceled,
          float value, float velocity) {
        ArrayList listeners = animation.endListeners;
        int index = listeners.indexOf(this);
        if (index >= 0) {
          listeners.set(index, null);
        }
        continuationImpl.resumeWith(Unit.INSTANCE);
      }
    };
    if (!animation.endListeners.contains(endListener)) {
      animation.endListeners.add(endListener);
    }
    // Cancellation callback that detaches the end listener registered above.
    final class RemoveListenerOnCancel extends Lambda implements Function1 {
      @Override
      public Object invoke(Object cause) {
        animation.removeEndListener(endListener);
        return Unit.INSTANCE;
      }

      public RemoveListenerOnCancel() {
        super(1);
      }
    }
    continuationImpl.invokeOnCancellation(new RemoveListenerOnCancel());
    Object result = continuationImpl.getResult();
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Formats a billing result as "Billing code <code>: <message>".
   */
  public static final String describeBillingResult(BillingResult result) {
    return InlineUtils.builderOf("Billing code ").append(result.responseCode)
        .append(": ").append(result.debugMessage).toString();
  }

  /**
   * Runs block on styled attributes for attrs and recycles the TypedArray in finally, even when
   * block throws; block must not keep the array or return it.
   */
  public static final <T> T withStyledAttributes(Context context, int[] attrs,
      Function1<? super TypedArray, ? extends T> block) {
    TypedArray array = context.obtainStyledAttributes(attrs);
    try {
      return block.invoke(array);
    } finally {
      array.recycle();
    }
  }

  /**
   * Parses unscaled color keyframes with the shared keyframe parser.
   */
  public static AnimatableColorValue parseColorValue(JsonReader reader, LottieComposition composition)
      throws AnimationParseException {
    return new AnimatableColorValue(parseKeyframes(reader, composition, ColorValueParser.INSTANCE));
  }

  /**
   * Returns the view's rectangle in screen coordinates from its on-screen origin and its layout
   * width and height; before layout the rectangle is empty.
   */
  public static final Rect getScreenBounds(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int left = location[0];
    int top = location[1];
    int right = view.getWidth() + left;
    int bottom = view.getHeight() + top;
    return new Rect(left, top, right, bottom);
  }

  /**
   * Finds a column by its plain name, then by its backtick-quoted name, then on older APIs by a
   * suffix scan; if all fail it throws, listing the available columns.
   */
  public static int getColumnIndexOrThrow(Cursor cursor, String name) {
    int columnIndex = cursor.getColumnIndex(name);
    search: {
      if (columnIndex < 0) {
        columnIndex = cursor.getColumnIndex("`" + name + "`");
        if (columnIndex < 0) {
          // On API 25 and lower, also match columns reported with a prefix before the name.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.length() != 0) {
            String[] columnNames = cursor.getColumnNames();
            String suffix = InlineUtils.concat(".", name);
            String quotedSuffix = InlineUtils.concatTriple(".", name, "`");
            // Example for name "id": "t.id" matches the ".id" suffix and "`t.id`" matches ".id`"
            // with a leading backtick. The length check needs at least one prefix character plus
            // the dot. Breaking out of the label keeps the loop index as the result.
            for (columnIndex = 0; columnIndex < columnNames.length; columnIndex++) {
              String columnName = columnNames[columnIndex];
              if (columnName.length() >= name.length() + 2
                  && (columnName.endsWith(suffix) || columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix))) {
                break search;
              }
            }
          }
          // Reached only when every lookup failed, including an unmatched loop, which would
          // otherwise leave the index at the column count.
          columnIndex = -1;
        }
      }
    }
    if (columnIndex >= 0) {
      return columnIndex;
    }
    // Stays empty if reading the column names itself fails, so the exception below is still
    // thrown.
    String available = "";
    try {
      available = Arrays.toString(cursor.getColumnNames());
    } catch (Exception e) {
      // Column names are only used for the error message.
    }
    throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + available);
  }

  /**
   * Installs an insets listener that receives the view's padding and margins as captured at this
   * call. The callback can then derive new values from the originals each time instead of adding
   * insets on top of values it already changed.
   */
  public static final void setupInsetsListener(View view,
      Function4<? super View, ? super WindowInsets, ? super Rect, ? super Rect, Unit> listener) {
    Rect initialPadding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
        view.getPaddingBottom());
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
    // Views without margin layout params get zero margins.
    Rect initialMargins = marginParams != null
        ? new Rect(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin)
        : new Rect(0, 0, 0, 0);
    view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
      @Override
      public final WindowInsets onApplyWindowInsets(View insetsView, WindowInsets insets) {
        listener.invoke(insetsView, insets, initialPadding, initialMargins);
        // Insets are returned unconsumed, so children still receive them.
        return insets;
      }
    });
    // An attached view requests insets now; otherwise the request is deferred to
    // RequestInsetsOnAttach.
    if (view.isAttachedToWindow()) {
      view.requestApplyInsets();
    } else {
      view.addOnAttachStateChangeListener(new RequestInsetsOnAttach());
    }
  }

  /**
   * Float keyframes are multiplied by the dp scale when scaled is true and left as-is otherwise.
   */
  public static AnimatableFloatValue parseFloatValue(JsonReader reader,
      LottieComposition composition, boolean scaled) throws AnimationParseException {
    return new AnimatableFloatValue(KeyframeListParser.parse(reader, composition,
        scaled ? Utils.dpScale() : 1.0F, FloatValueParser.INSTANCE, false));
  }

  /**
   * Computes the Julian Day Number from the calendar date with integer arithmetic, so Java's
   * truncating division matters. Example for 2000-01-01: a = -1, yearPart = 2483334, month term
   * 336 and century term 51, giving 336 + 2483334 - 51 + 1 - 32075 = 2451545.
   */
  public static final int toJulianDay(Calendar calendar) {
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int a = (month - 14) / 12;
    int yearPart = (year + 4800 + a) * 1461 / 4;
    return (month - 2 - a * 12) * 367 / 12 + yearPart - (year + 4900 + a) / 100 * 3 / 4 + day - 32075;
  }

  /**
   * Builds the tag and formatted message but returns nothing, so calling it has no visible effect.
   */
  public static void logDebug(String tag, String format, Object arg) {
    getLogTag(tag);
    String.format(format, arg);
  }

  public static final float getDensity(Context context) {
    return context.getResources().getDisplayMetrics().density;
  }

  /**
   * Replaces the animation's spring with a new force. A null finalPosition leaves the new force's
   * default final position in place.
   */
  public static final SpringAnimation withSpring(SpringAnimation animation, float stiffness, float dampingRatio, Float finalPosition) {
    SpringForce force = new SpringForce();
    force.setStiffness(stiffness);
    force.setDampingRatio(dampingRatio);
    if (finalPosition != null) {
      force.finalPosition = finalPosition.floatValue();
    }
    animation.spring = force;
    return animation;
  }

  /**
   * Runs action and consumes the event only for the matching IME action id; other actions return
   * false so default handling continues.
   */
  public static final void setOnImeAction(EditText editText, int actionId,
      Function0<Unit> action) {
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView view, int id, KeyEvent event) {
        boolean handled;
        if (id == actionId) {
          action.invoke();
          handled = true;
        } else {
          handled = false;
        }
        return handled;
      }
    });
  }

  /**
   * Parses keyframes at scale 1.0 with the given value parser; the color and shape parsers share
   * it.
   */
  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader,
      LottieComposition composition, AnimationValueParser<T> valueParser) throws AnimationParseException {
    return KeyframeListParser.parse(reader, composition, 1.0F, valueParser, false);
  }

  /**
   * Resolves the attribute and converts it to pixels with the display metrics; the resolved value
   * must be a dimension for getDimension to be meaningful.
   */
  public static float resolveAttributeDimension(Context context, int attrId, TypedValue outValue, boolean resolveRefs, int defaultsMask) {
    TypedValue value;
    if ((defaultsMask & 2) != 0) {
      value = new TypedValue();
    } else {
      value = outValue;
    }
    boolean resolve = (defaultsMask & 4) != 0 ? true : resolveRefs;
    context.getTheme().resolveAttribute(attrId, value, resolve);
    return value.getDimension(context.getResources().getDisplayMetrics());
  }

  /**
   * Validates an owned-purchases bundle. A null bundle returns the shared ERROR result, and a
   * non-zero response code returns that code with its debug message.
   */
  public static BillingResult checkPurchasesBundle(Bundle bundle, String type, String operation) {
    BillingResult errorResult = BillingResults.ERROR;
    if (bundle == null) {
      BillingHelper.logWarn("BillingClient", String.format("%s got null owned items list", operation));
      return errorResult;
    }
    int responseCode = BillingHelper.getResponseCode(bundle, "BillingClient");
    String debugMessage = BillingHelper.getDebugMessage(bundle, "BillingClient");
    BillingResult result = new BillingResult();
    result.responseCode = responseCode;
    result.debugMessage = debugMessage;
    if (responseCode != 0) {
      BillingHelper.logWarn("BillingClient",
          String.format("%s failed. Response code: %s", operation, Integer.valueOf(responseCode)));
      return result;
    }
    // With code 0, all three keys must be present and each list non-null. Success returns the
    // shared OK result, not the one built above, so the debug message is dropped.
    if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle.containsKey("INAPP_PURCHASE_DATA_LIST")
        && bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
      ArrayList<String> skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
      ArrayList<String> purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      if (skus == null) {
        BillingHelper.logWarn("BillingClient",
            String.format("Bundle returned from %s contains null SKUs list.", operation));
        return errorResult;
      }
      if (purchases == null) {
        BillingHelper.logWarn("BillingClient",
            String.format("Bundle returned from %s contains null purchases list.", operation));
        return errorResult;
      }
      if (signatures == null) {
        BillingHelper.logWarn("BillingClient",
            String.format("Bundle returned from %s contains null signatures list.", operation));
        return errorResult;
      }
      return BillingResults.OK;
    }
    BillingHelper.logWarn("BillingClient",
        String.format("Bundle returned from %s doesn't contain required fields.", operation));
    return errorResult;
  }

  /**
   * Accepts the token only when its "did" claim matches the expected DID, the issuer is
   * "launcher-backend" and the RSA SHA-512 signature verifies against the credentials' public key.
   * Each failure throws DIDException or SIException.
   */
  public static final SignedToken verifyToken(SignedToken token,
      TokenVerifier.Credentials credentials) throws DIDException, SIException {
    Claim didClaim = token.payload.claims.get("did");
    if (!Intrinsics.areEqual((didClaim == null ? new MissingClaim() : didClaim).asString(),
        credentials.expectedDid)) {
      throw new DIDException();
    }
    if (!Intrinsics.areEqual(token.payload.issuer, "launcher-backend")) {
      throw new SIException("issuer invalid.", null, 2);
    }
    // The signed data is everything before the last dot; e.g. for content "h.p.s" the bytes of
    // "h.p" are verified. Content with no dot is rejected.
    String content = token.content;
    int length = content.length();
    int lastDot = -1;
    for (int index = length - 1; index >= 0; index--) {
      if (content.charAt(index) == '.') {
        lastDot = index;
        break;
      }
    }
    if (lastDot < 0) {
      throw new SIException("JWT invalid.", null, 2);
    }
    byte[] signatureBytes;
    try {
      // The signature is decoded as URL-safe Base64 without padding or line wraps, and a malformed
      // string becomes an SIException.
      signatureBytes = Base64.decode(token.signature, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    } catch (IllegalArgumentException e) {
      throw new SIException("Received bytes didn't correspond to a valid Base64 encoded string.", e);
    }
    PublicKey key = credentials.publicKey;
    byte[] signedBytes = token.content.substring(0, lastDot).getBytes(StandardCharsets.UTF_8);
    boolean verified;
    try {
      Signature signature = Signature.getInstance("SHA512withRSA");
      signature.initVerify(key);
      signature.update(signedBytes);
      verified = signature.verify(signatureBytes);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    } catch (InvalidKeyException e) {
      throw new SIException("Invalid key specification.", null, 2);
    } catch (SignatureException e) {
      throw new SIException("Signature exception.", null, 2);
    }
    if (!verified) {
      throw new SIException("Signature verification failed.", null, 2);
    }
    return token;
  }

  /**
   * Bit 1 forces onHome to true before delegating to addNewTaskFlags.
   */
  public static Intent addNewTaskFlagsWithDefaults(Intent intent, boolean onHome, int defaultsMask) {
    addNewTaskFlags(intent, (defaultsMask & 1) != 0 ? true : onHome);
    return intent;
  }

  /**
   * Scrollbar range: without smooth scrolling it is the item count; with it, the average decorated
   * size of the visible items times the item count. Example: visible positions 10 to 14 spanning
   * 500 px is 100 px per item, so 50 items give 5000.
   */
  public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View startChild,
      View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar) {
    // No children, no items or a missing edge child gives a range of 0; the extent and offset
    // helpers use the same guard.
    if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
      if (!smoothScrollbar) {
        return state.getItemCount();
      }
      return (int) ((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
          / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)
          * state.getItemCount());
    }
    return 0;
  }

  public static AnimatableFloatValue parseScaledFloatValue(JsonReader reader,
      LottieComposition composition) throws AnimationParseException {
    return parseFloatValue(reader, composition, true);
  }

  /**
   * Copies the LocaleList into a new ArrayList in the same order.
   */
  public static final List<Locale> toLocaleList(LocaleList localeList) {
    int size = localeList.size();
    ArrayList<Locale> locales = new ArrayList<>(size);
    for (int index = 0; index < size; index++) {
      locales.add(localeList.get(index));
    }
    return locales;
  }

  /**
   * Uses the primary text, or the fallback when the primary is null, and returns "" when both are
   * null.
   */
  public static String getMessageText(MessageSource source) {
    CharSequence primary = source.getPrimary();
    String text;
    if (primary == null || (text = primary.toString()) == null) {
      CharSequence fallback = source.getFallback();
      if (fallback != null) {
        text = fallback.toString();
      } else {
        text = null;
      }
    }
    return text == null ? "" : text;
  }

  public static AnimatableShapeValue parseShapeValue(JsonReader reader, LottieComposition composition)
      throws AnimationParseException {
    return new AnimatableShapeValue(parseKeyframes(reader, composition,
        ShapeValueParser.INSTANCE));
  }

  /**
   * Decodes a stored network-type code from 0 to 4; any other value throws.
   */
  public static NetworkType intToNetworkType(int value) {
    switch (value) {
      case 0:
        return NetworkType.NOT_REQUIRED;
      case 1:
        return NetworkType.CONNECTED;
      case 2:
        return NetworkType.UNMETERED;
      case 3:
        return NetworkType.NOT_ROAMING;
      case 4:
        return NetworkType.METERED;
      default:
        throw new IllegalArgumentException(InlineUtils.concatWithInt("Could not convert ", value, " to NetworkType"));
    }
  }

  /**
   * Every entry's owner slot must have kind 2, or the loop stops with IllegalStateException; each
   * slot index is then bound to the entry's value. binder must be a DefaultIndexBinder or the cast
   * fails.
   */
  public static void bindEntries(IndexBinder binder, List<SlotTable.Entry> entries) {
    for (SlotTable.Entry entry : entries) {
      Slot slot = entry.owner.slot;
      if (slot.kind != 2) {
        throw new IllegalStateException("Check failed.");
      }
      int index = slot.index;
      int value = entry.value;
      ((DefaultIndexBinder) binder).bindIndex(index, value);
    }
  }

  /**
   * Returns the spring cached on the view for this property, creating it on first use. Bit 2
   * defaults stiffness to 200 and bit 4 defaults damping to 0.75. A cached animation is returned
   * unchanged, so later stiffness and damping arguments have no effect on it.
   */
  public static SpringAnimation springAnimationOf(View view, DynamicAnimation.ViewProperty property,
      float stiffness, float dampingRatio, Float finalPosition, int defaultsMask) {
    try {
      if ((defaultsMask & 2) != 0) {
        stiffness = 200.0F;
      }
      if ((defaultsMask & 4) != 0) {
        dampingRatio = 0.75F;
      }
      // Each supported ViewProperty has its own tag id; any other property throws
      // IllegalAccessException, which sneakyThrow rethrows without a checked declaration.
      int tagId;
      if (Intrinsics.areEqual(property, DynamicAnimation.TRANSLATION_X)) {
        tagId = R.id.translation_x;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.TRANSLATION_Y)) {
        tagId = R.id.translation_y;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.TRANSLATION_Z)) {
        tagId = R.id.translation_z;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.SCALE_X)) {
        tagId = R.id.scale_x;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.SCALE_Y)) {
        tagId = R.id.scale_y;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.ROTATION)) {
        tagId = R.id.rotation;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.ROTATION_X)) {
        tagId = R.id.rotation_x;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.ROTATION_Y)) {
        tagId = R.id.rotation_y;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.X)) {
        tagId = R.id.x;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.Y)) {
        tagId = R.id.y;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.Z)) {
        tagId = R.id.z;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.ALPHA)) {
        tagId = R.id.alpha;
      } else if (Intrinsics.areEqual(property, DynamicAnimation.SCROLL_X)) {
        tagId = R.id.scroll_x;
      } else {
        if (!Intrinsics.areEqual(property, DynamicAnimation.SCROLL_Y)) {
          throw new IllegalAccessException("Unknown ViewProperty: " + property);
        }
        tagId = R.id.scroll_y;
      }
      // The animation is cached as a view tag per property.
      Object tag = view.getTag(tagId);
      SpringAnimation animation = (SpringAnimation) (tag instanceof SpringAnimation ? tag : null);
      if (animation == null) {
        animation = new SpringAnimation(view, property);
        SpringForce force = new SpringForce();
        force.setDampingRatio(dampingRatio);
        force.setStiffness(stiffness);
        animation.spring = force;
        view.setTag(tagId, animation);
      }
      return animation;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final float getDimension(Context context, int resId) {
    return context.getResources().getDimension(resId);
  }

  public static final int getDimensionPixelOffset(Context context, int resId) {
    return context.getResources().getDimensionPixelOffset(resId);
  }

  /**
   * Puts the preference key both as a direct extra and inside the argument bundle, so a Settings
   * screen can find it either way.
   */
  public static final Intent withSettingsHighlight(Intent intent, String key) {
    Bundle bundle = new Bundle();
    bundle.putString(":settings:fragment_args_key", key);
    intent.putExtra(":settings:fragment_args_key", key);
    intent.putExtra(":settings:show_fragment_args", bundle);
    return intent;
  }

  /**
   * Appends text with a ClickableTextSpan and flags 0. Bit 4 replaces text with the resource for
   * textId, or id 0 when bit 2 is set.
   */
  public static void appendClickable(SpannableStringBuilder builder, Context context, int textId,
      CharSequence text, Function1 onClick, int defaultsMask) {
    builder.append((defaultsMask & 4) != 0 ? context.getText((defaultsMask & 2) != 0 ? 0 : textId) : text,
        new ClickableTextSpan(onClick, context), 0);
  }

  public static String getLogTag(String tag) {
    return InlineUtils.concat("TransportRuntime.", tag);
  }

  /**
   * Inflates layoutId with parent as root; bit 2 forces attachToRoot to false, so the view is
   * returned unattached.
   */
  public static View inflate(ViewGroup parent, int layoutId, boolean attachToRoot, int defaultsMask) {
    boolean attach = (defaultsMask & 2) != 0 ? false : attachToRoot;
    return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attach);
  }

  /**
   * Scrollbar extent: without smooth scrolling it is the number of visible positions; with it, the
   * pixel span from the first child's start to the last child's end, capped at the total space.
   */
  public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild,
      View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar) {
    if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
      if (!smoothScrollbar) {
        return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
      }
      int extent = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
      return Math.min(orientation.getTotalSpace(), extent);
    }
    return 0;
  }

  /**
   * NEW_TASK with CLEAR_TASK replaces any existing task for the activity; onHome also places that
   * task above the home screen.
   */
  public static final Intent addNewTaskFlags(Intent intent, boolean onHome) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    if (onHome) {
      intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    }
    return intent;
  }

  /**
   * Reads an int count and then, for each trigger, a UTF URI string and a boolean. Null input
   * gives an empty set, a count of 0 or less reads nothing, and an IOException keeps the triggers
   * read before it.
   */
  public static UriTriggers uriTriggersFromBytes(byte[] bytes) {
    UriTriggers triggers = new UriTriggers();
    if (bytes == null) {
      return triggers;
    }
    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    ObjectInputStream objectStream = null;
    try {
      objectStream = new ObjectInputStream(byteStream);
      for (int count = objectStream.readInt(); count > 0; count--) {
        Uri uri = Uri.parse(objectStream.readUTF());
        boolean readBoolean = objectStream.readBoolean();
        UriTriggers.Trigger trigger = new UriTriggers.Trigger(uri, readBoolean);
        triggers.triggers.add(trigger);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (objectStream != null) {
        try {
          objectStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      try {
        byteStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return triggers;
  }

  /**
   * Collects short flattened component names of AppListItem entries in list order; other item
   * types are skipped.
   */
  public static final ArrayList<String> flattenComponentNames(List<? extends ListItem> items) {
    ArrayList<String> names = new ArrayList<>();
    for (ListItem item : items) {
      String name = null;
      AppListItem appItem = item instanceof AppListItem ? (AppListItem) item : null;
      if (appItem != null) {
        name = appItem.entry.componentName.flattenToShortString();
      }
      if (name != null) {
        names.add(name);
      }
    }
    return names;
  }

  /**
   * peekDecorView does not create the decor view, so this returns null before the window has one.
   */
  public static final IBinder getWindowToken(Activity activity) {
    View view = activity.getWindow().peekDecorView();
    return view != null ? view.getWindowToken() : null;
  }

  /**
   * sRGB encoding, the inverse of srgbToLinear: a linear segment below 0.0031308 and a 1/2.4-power
   * curve above, e.g. 0.214 maps back to about 0.5.
   */
  public static float linearToSrgb(float value) {
    return value <= 0.0031308F ? value * 12.92F
        : (float) (Math.pow(value, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
  }

  /**
   * Scrollbar offset: items before the visible range, counted from the end in reverse layouts. The
   * smooth variant converts that count to pixels using the average visible item size and adds how
   * far the first child has scrolled past the start padding.
   */
  public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild,
      View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar, boolean reverseLayout) {
    if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
      int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
      int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
      int itemsBefore;
      if (reverseLayout) {
        itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
      } else {
        itemsBefore = Math.max(0, minPosition);
      }
      if (!smoothScrollbar) {
        return itemsBefore;
      }
      // Example: 10 items before, 100 px per item, and a first child starting 30 px above the
      // padding gives round(1000 + 30) = 1030.
      return Math.round(itemsBefore * ((float) Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
          / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
          + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }
    return 0;
  }

  /**
   * Uses Trace.isEnabled where it exists (API 29 and later) and otherwise asks Trace.isTagEnabled
   * by reflection for the app trace tag. Reflection failures yield false, while an exception
   * thrown inside isTagEnabled is rethrown unchecked.
   */
  @SuppressLint("NewApi")
  public static boolean isTraceEnabled() {
    try {
      // Trace.isEnabled is tried only until the reflective method has been cached.
      if (isTagEnabledMethod == null) {
        return Trace.isEnabled();
      }
    } catch (NoSuchMethodError | NoClassDefFoundError e) {
      // Fall back to the reflective check below.
    }
    boolean enabled = false;
    try {
      if (isTagEnabledMethod == null) {
        traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
        isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
      }
      enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
    } catch (Exception e) {
      if (e instanceof InvocationTargetException) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
          throw (RuntimeException) cause;
        }
        throw new RuntimeException(cause);
      }
    }
    return enabled;
  }

  /**
   * Shows a short generic error toast and then logs the throwable; message and defaultsMask are
   * not used.
   */
  public static void showErrorAndLog(Throwable throwable, Context context, String message, int defaultsMask) {
    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
    Logger.log(throwable, null);
  }

  /**
   * Rejects names that are empty after trimming, e.g. "  ", before creating a Room builder for the
   * named database file.
   */
  public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context,
      Class<T> databaseClass, String name) {
    if (name.trim().length() == 0) {
      throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
    }
    return new RoomDatabase.Builder<>(context, databaseClass, name);
  }

  /**
   * Example: 100 °C gives 100 × 1.8 + 32 = 212 °F.
   */
  public static final float celsiusToFahrenheit(float celsius) {
    return celsius * 1.8F + 32.0F;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates without wrapping;
    // the RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
