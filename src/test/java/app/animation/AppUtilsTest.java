/*
 * Robolectric tests for the AppUtils helpers, run against a real activity built from HostActivity.
 * Each test pins the results of one group of helpers: theme attributes, colour and text maths, bit
 * iteration, locales, WorkManager value mapping and trigger reading, scrollbar metrics, cursor
 * columns, intents, views and insets, toasts, coroutine resumption by animators and springs,
 * billing bundles, redirects, token checks, slot binding and component names. Several helpers take
 * a trailing int mask, and the tests exercise both the given path and the masked one.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;

import bitpit.launcher.util.DIDException;
import bitpit.launcher.util.SIException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

  /**
   * JUnit makes a new test instance for each test method, so each test gets its own activity.
   */
  private final Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

  /** A continuation that counts how often it is resumed. */
  static final class Resumes implements Continuation<Object> {
    final CoroutineContext context;
    int count;

    Resumes(CoroutineContext context) {
      this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
      // Returning the given context lets a test pass a Job, so that cancelling the job reaches the
      // suspended call.
      return context;
    }

    @Override
    public void resumeWith(Object result) {
      // Only counts calls and ignores the result, so tests learn how many times a coroutine was
      // resumed, not with what.
      count++;
    }
  }

  @Test
  public void themeAttributesUseTheCallersValueUnlessBitTwoIsSet() {
    TypedValue mine = new TypedValue();
    // The caller's TypedValue is filled in and its data returned, so the result equals mine.data.
    int size = AppUtils.resolveAttributeInt(activity, android.R.attr.listPreferredItemHeight, mine, true, 0);
    assertEquals(mine.data, size);
    assertTrue(AppUtils.resolveAttributeDimension(activity, android.R.attr.listPreferredItemHeight, mine, true, 0) > 0);
    TypedValue untouched = new TypedValue();
    // Mask 6 has the 2 bit set, so the method resolves into its own TypedValue and untouched keeps
    // TYPE_NULL.
    assertFalse(AppUtils.resolveAttributeBoolean(activity, android.R.attr.windowIsFloating, untouched, false, 6));
    assertEquals(TypedValue.TYPE_NULL, untouched.type);
  }

  @Test
  public void coloursNumbersAndText() {
    // Black and white mixed at 0.5 give 0xBC, or 188, per channel rather than the 128 of a plain
    // average. That matches mixing in linear light: linear 0.5 converts back to about 0.735 in
    // sRGB, and 0.735 times 255 rounds to 188. Two equal colours with alpha 0x80 come back
    // unchanged.
    assertEquals(0xFFBCBCBC, AppUtils.blendColors(0.5F, 0xFF000000, 0xFFFFFFFF));
    assertEquals(0x80FF0000, AppUtils.blendColors(0.5F, 0x80FF0000, 0x80FF0000));
    // The standard sRGB curve maps 0.5 to about 0.214 linear, and the reverse conversion returns
    // it to within 0.001.
    assertEquals(0.214F, AppUtils.srgbToLinear(0.5F), 0.001F);
    assertEquals(0.5F, AppUtils.linearToSrgb(AppUtils.srgbToLinear(0.5F)), 0.001F);
    assertEquals(212F, AppUtils.celsiusToFahrenheit(100F), 0.001F);
    Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    day.set(2000, Calendar.JANUARY, 1, 13, 30);
    // The expected value is the day's whole Julian day number even though the time is 13:30.
    // clearTimeOfDay then zeroes the hour and the minute.
    assertEquals(2451545, AppUtils.toJulianDay(day));
    AppUtils.clearTimeOfDay(day);
    assertEquals(0, day.get(Calendar.HOUR_OF_DAY) + day.get(Calendar.MINUTE));
    // Characters alternate, starting with the first string. Lengths 3 and 2 work, while lengths 1
    // and 3 are refused.
    assertEquals("abcde", AppUtils.interleave("ace", "bd"));
    assertThrows(IllegalArgumentException.class, () -> AppUtils.interleave("a", "bcd"));
    assertEquals(Arrays.asList(1, 2), AppUtils.takeFirst(Arrays.asList(1, 2, 3), 2));
    assertThrows(IllegalArgumentException.class, () -> AppUtils.takeFirst(Arrays.asList(1), -1));
    List<Integer> reversed = new ArrayList<>();
    // add returns a boolean, so the ternary only turns it into the Unit that the Kotlin function
    // type expects.
    AppUtils.forEachReversed(Arrays.asList(1, 2, 3), item -> reversed.add(item) ? Unit.INSTANCE : Unit.INSTANCE);
    assertEquals(Arrays.asList(3, 2, 1), reversed);
    // Timestamp 0 formats as the epoch in GMT, laid out as year.month.day-hour:minute-zone, and an
    // empty name is shown as unknown.
    assertEquals("7.1--70.01.01-00:00-GMT", AppUtils.formatVersionLabel(new VersionInfo("7.1", 0L)));
    assertEquals("unknown--70.01.01-00:00-GMT", AppUtils.formatVersionLabel(new VersionInfo("", 0L)));
    // A null primary text falls through to the fallback.
    assertEquals("fallback", AppUtils.getMessageText(new MessageSource() {
      public CharSequence getPrimary() { return null; }
      public CharSequence getFallback() { return "fallback"; }
    }));
    Address address = new Address(Locale.US);
    address.setAdminArea("Bavaria");
    assertEquals("Bavaria", AppUtils.getAddressLocality(address));
    // zh-TW has no script subtag, so Hant must come from the language and region rather than from
    // the tag itself.
    assertEquals("Hant", AppUtils.getLocaleScript(Locale.forLanguageTag("zh-TW")));
  }

  @Test
  public void setBitsAreVisitedOnceEachUpToTheHighestBit() {
    List<Long> bits = new ArrayList<>();
    // 10 is binary 1010, so the values 2 and 8 are visited, lowest first.
    AppUtils.forEachSetBit(10L, bit -> bits.add(bit) ? Unit.INSTANCE : Unit.INSTANCE);
    assertEquals(Arrays.asList(2L, 8L), bits);
    bits.clear();
    // Long.MAX_VALUE has the low 63 bits set, so there are 63 visits and the last one is 1 << 62.
    AppUtils.forEachSetBit(Long.MAX_VALUE, bit -> bits.add(bit) ? Unit.INSTANCE : Unit.INSTANCE);
    assertEquals(63, bits.size());
    assertEquals(Long.valueOf(1L << 62), bits.get(62));
  }

  @Test
  public void localesAndStringDefaults() {
    android.content.res.Resources resources = activity.getResources();
    // setAppLocale changes both the resources' configuration and the JVM default locale.
    AppUtils.setAppLocale(resources, Locale.GERMANY);
    assertEquals(Locale.GERMANY, resources.getConfiguration().getLocales().get(0));
    assertEquals(Locale.GERMANY, Locale.getDefault());
    android.os.LocaleList list = android.os.LocaleList.forLanguageTags("fr-FR,en-US");
    assertEquals(Arrays.asList(Locale.FRANCE, Locale.US), AppUtils.toLocaleList(list));
    // A wrapper is unwrapped to the very LocaleList it holds, and null gives null.
    assertSame(list, AppUtils.toNullableLocaleList(new LocaleWrapper(list)));
    assertEquals(null, AppUtils.toNullableLocaleList(null));
  }

  @Test
  public void workStatesConvertBothWays() throws Exception {
    for (WorkState state : WorkState.values()) {
      // Every state survives the round trip through its number, and 6, one past the last, is
      // refused.
      assertSame(state, AppUtils.intToState(AppUtils.stateToInt(state)));
    }
    assertThrows(IllegalArgumentException.class, () -> AppUtils.intToState(6));
    // Backoff 1 is LINEAR and 2 is out of range; network type 4 is METERED and 5 is refused.
    assertSame(BackoffPolicy.LINEAR, AppUtils.toBackoffPolicy(1));
    assertThrows(IllegalArgumentException.class, () -> AppUtils.toBackoffPolicy(2));
    assertSame(NetworkType.METERED, AppUtils.intToNetworkType(4));
    assertThrows(IllegalArgumentException.class, () -> AppUtils.intToNetworkType(5));

    // Writes a count of 3 followed by only two pairs of URI and descendants flag, in the order the
    // reader expects.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeInt(3);
    out.writeUTF("content://media/images");
    out.writeBoolean(true);
    out.writeUTF("content://contacts");
    out.writeBoolean(false);
    out.close();
    // The third entry is missing: the two read before the error are kept.
    UriTriggers triggers = AppUtils.uriTriggersFromBytes(bytes.toByteArray());
    assertEquals(2, triggers.triggers.size());
    assertEquals("content://media/images", triggers.triggers.get(0).uri.toString());
    assertTrue(triggers.triggers.get(0).triggerForDescendants);
    assertFalse(triggers.triggers.get(1).triggerForDescendants);
    // Null bytes give an empty trigger list rather than an error.
    assertTrue(AppUtils.uriTriggersFromBytes(null).triggers.isEmpty());
  }

  @Test
  public void scrollbarFollowsTheVisibleItems() {
    // 40 rows of 100 pixels in a 500 pixel window, scrolled down by 1030 pixels, so rows 10
    // through 15 are on screen.
    RecyclerView list = new RecyclerView(activity);
    LinearLayoutManager layout = new LinearLayoutManager(activity);
    list.setLayoutManager(layout);
    list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View row = new View(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
        return new RecyclerView.ViewHolder(row) { };
      }
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
      public int getItemCount() { return 40; }
    });
    list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 100, 500);
    list.scrollBy(0, 1030);
    RecyclerView.State state = new RecyclerView.State() {
      public int getItemCount() { return 40; }
    };
    OrientationHelper helper = OrientationHelper.createVerticalHelper(layout);
    View first = layout.getChildAt(0);
    View last = layout.getChildAt(layout.getChildCount() - 1);
    // Smooth metrics are in pixels: the range is 40 times 100 = 4000, the extent is the 500 pixel
    // window, and the offset is the 1030 pixels scrolled.
    assertEquals(4000, AppUtils.computeScrollRange(state, helper, first, last, layout, true));
    // Item metrics count rows: 40 in all, and 15 - 10 + 1 = 6 visible.
    assertEquals(40, AppUtils.computeScrollRange(state, helper, first, last, layout, false));
    assertEquals(500, AppUtils.computeScrollExtent(state, helper, first, last, layout, true));
    assertEquals(6, AppUtils.computeScrollExtent(state, helper, first, last, layout, false));
    assertEquals(1030, AppUtils.computeScrollOffset(state, helper, first, last, layout, true, false));
    // The expected 24 equals 40 - 15 - 1, the rows after the last visible one, so with the last
    // flag set the offset is counted from the end.
    assertEquals(24, AppUtils.computeScrollOffset(state, helper, first, last, layout, false, true));
    // A null first view gives 0 instead of a range.
    assertEquals(0, AppUtils.computeScrollRange(state, helper, null, last, layout, true));
  }

  @Test
  public void columnsAreFoundByPlainQuotedOrOnOldApisPrefixedName() {
    // One column name is quoted with backticks, and the other carries a table prefix.
    MatrixCursor cursor = new MatrixCursor(new String[] {"`title`", "users.id"});
    assertEquals(0, AppUtils.getColumnIndexOrThrow(cursor, "title"));
    IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
        () -> AppUtils.getColumnIndexOrThrow(cursor, "id"));
    // The missing-column message ends with every column name, in the form Arrays.toString gives.
    assertTrue(missing.getMessage().endsWith("[`title`, users.id]"));
    int sdk = Build.VERSION.SDK_INT;
    // On SDK 25 the prefixed users.id matches id, but a bare .id with nothing before the dot does
    // not. SDK_INT is restored in finally, so later tests see the real value.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
    try {
      assertEquals(1, AppUtils.getColumnIndexOrThrow(cursor, "id"));
      assertThrows(IllegalArgumentException.class,
          () -> AppUtils.getColumnIndexOrThrow(new MatrixCursor(new String[] {".id"}), "id"));
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    // A blank name is refused, while apps.db yields a builder.
    assertThrows(IllegalArgumentException.class, () -> AppUtils.databaseBuilder(activity, RoomDatabase.class, " "));
    assertTrue(AppUtils.databaseBuilder(activity, RoomDatabase.class, "apps.db") != null);
  }

  @Test
  public void intents() {
    // The market URI carries the package as its id, and the referrer names this app's own package.
    Intent market = AppUtils.createMarketIntent(activity, "org.example.notes");
    assertEquals("market://details?id=org.example.notes", market.getDataString());
    assertEquals("android-app://app.animation", market.getParcelableExtra(Intent.EXTRA_REFERRER).toString());
    // The highlight key is stored twice: as a plain extra and inside the args bundle.
    Intent settings = AppUtils.withSettingsHighlight(new Intent(), "dark_mode");
    assertEquals("dark_mode", settings.getStringExtra(":settings:fragment_args_key"));
    assertEquals("dark_mode", settings.getBundleExtra(":settings:show_fragment_args").getString(":settings:fragment_args_key"));
    // Mask 1 adds 0x4000 on top of the two flags that addNewTaskFlags sets when given false.
    assertEquals(0x10008000 | 0x4000, AppUtils.addNewTaskFlagsWithDefaults(new Intent(), false, 1).getFlags());
    assertEquals(0x10008000, AppUtils.addNewTaskFlags(new Intent(), false).getFlags());
  }

  @Test
  public void views() {
    FrameLayout parent = new FrameLayout(activity);
    // With mask 2 the row comes back unattached even though true is passed, so the parent stays
    // empty.
    View row = AppUtils.inflate(parent, R.layout.item_row, true, 2);
    assertEquals(0, parent.getChildCount());
    row.layout(0, 0, 50, 30);
    // The screen bounds take their size from the layout call: 50 by 30.
    Rect bounds = AppUtils.getScreenBounds(row);
    assertEquals(50, bounds.width());
    assertEquals(30, bounds.height());

    row.setPadding(1, 2, 3, 4);
    List<Rect> seen = new ArrayList<>();
    // The listener receives the padding captured at setup, 1, 2, 3, 4, not the 9s set afterwards.
    AppUtils.setupInsetsListener(row, (view, insets, padding, margins) -> seen.add(padding) ? Unit.INSTANCE : Unit.INSTANCE);
    row.setPadding(9, 9, 9, 9);
    activity.setContentView(row);
    shadowOf(Looper.getMainLooper()).idle();
    row.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
    // Reads the listener's last call, because attaching the row may already have delivered insets.
    assertEquals(new Rect(1, 2, 3, 4), seen.get(seen.size() - 1));

    EditText input = new EditText(activity);
    int[] done = {0};
    AppUtils.setOnImeAction(input, EditorInfo.IME_ACTION_DONE, () -> {
      done[0]++;
      return Unit.INSTANCE;
    });
    // Only the registered DONE action runs the callback; SEARCH is ignored, so the count stays at
    // 1.
    input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals(1, done[0]);

    SpannableStringBuilder text = new SpannableStringBuilder("Read ");
    List<Object> clicked = new ArrayList<>();
    // The clickable text is appended after "Read ", so offset 5 falls inside its span. Clicking
    // the span hands the clicked view to the callback.
    AppUtils.appendClickable(text, activity, 0, "the terms", view -> clicked.add(view), 0);
    assertEquals("Read the terms", text.toString());
    ClickableSpan span = text.getSpans(5, 6, ClickableSpan.class)[0];
    span.onClick(row);
    assertSame(row, clicked.get(0));
  }

  @Test
  public void errorsShowAToastAndAreLogged() {
    // With a null message, the toast shows the generic text checked below.
    AppUtils.showErrorAndLog(new IllegalStateException("boom"), activity, null, 2);
    assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    // A log tag is the given name with TransportRuntime. in front of it.
    assertEquals("TransportRuntime.Uploader", AppUtils.getLogTag("Uploader"));
  }

  @Test
  public void animatorEndResumesTheAwaitingCoroutine() {
    View view = new View(activity);
    activity.setContentView(view);
    Resumes resumes = new Resumes(EmptyCoroutineContext.INSTANCE);
    // The call suspends, and nothing resumes it until the 100 ms animation ends. Idling the main
    // looper for a second runs the animation to its end, which resumes the continuation exactly
    // once.
    Object result = AppUtils.awaitAnimatorEnd(view.animate().alpha(0F).setDuration(100), resumes);
    assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), result);
    assertEquals(0, resumes.count);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(1, resumes.count);
  }

  @Test
  public void springsAreCachedPerViewAndPropertyAndAwaited() {
    View view = new View(activity);
    // The spring is cached in the view's tag under the property's id, so a second call with other
    // values returns the same object, while another property gets its own spring.
    SpringAnimation spring = AppUtils.springAnimationOf(view, DynamicAnimation.TRANSLATION_X, 0F, 0F, null, 6);
    assertSame(spring, AppUtils.springAnimationOf(view, DynamicAnimation.TRANSLATION_X, 50F, 1F, null, 0));
    assertSame(spring, view.getTag(R.id.translation_x));
    assertNotSame(spring, AppUtils.springAnimationOf(view, DynamicAnimation.ALPHA, 50F, 1F, null, 0));
    // A ViewProperty built with null is refused with IllegalAccessException.
    assertThrows(IllegalAccessException.class,
        () -> AppUtils.springAnimationOf(view, new DynamicAnimation.ViewProperty(null), 50F, 1F, null, 0));

    Resumes ended = new Resumes(EmptyCoroutineContext.INSTANCE);
    // A spring that is not running returns Unit at once without resuming the continuation; ended's
    // final count of 1 comes only from the second wait.
    assertSame(Unit.INSTANCE, AppUtils.awaitSpringEnd(spring, ended));
    AppUtils.withSpring(spring, 200F, 1F, 100F).start();
    assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), AppUtils.awaitSpringEnd(spring, ended));
    CompletableJob job = JobKt.Job(null);
    Resumes cancelled = new Resumes(job);
    // Cancelling the job resumes the cancellable wait once, and the spring's later end does not
    // resume it again, so its count stays at 1.
    assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), AppUtils.awaitSpringEndCancellable(spring, cancelled));
    job.cancel(null);
    assertEquals(1, cancelled.count);

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    // After five seconds the spring has settled at 100, the last value passed to withSpring, and
    // has stopped running.
    assertEquals(100F, view.getTranslationX(), 0F);
    assertFalse(spring.running);
    assertEquals(1, ended.count);
    assertEquals(1, cancelled.count);
    // withSpringDefaults keeps the final position it is given, here 42.
    assertEquals(42F, AppUtils.withSpringDefaults(spring, 1F, 1F, 42F, 3).spring.finalPosition, 0F);
  }

  @Test
  public void billingBundlesAreChecked() {
    // A null bundle counts as an error.
    assertSame(BillingResults.ERROR, AppUtils.checkPurchasesBundle(null, "inapp", "getPurchase()"));
    Bundle failed = new Bundle();
    failed.putInt("RESPONSE_CODE", 7);
    failed.putString("DEBUG_MESSAGE", "Item already owned");
    BillingResult result = AppUtils.checkPurchasesBundle(failed, "inapp", "getPurchase()");
    // The bundle's response code and debug message are joined into the description.
    assertEquals("Billing code 7: Item already owned", AppUtils.describeBillingResult(result));
    Bundle owned = new Bundle();
    owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
    owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
    // All three lists must be present. Without the signature list the result is ERROR; with all
    // three, even empty, it is OK; and a null list counts as missing.
    assertSame(BillingResults.ERROR, AppUtils.checkPurchasesBundle(owned, "inapp", "getPurchase()"));
    owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
    assertSame(BillingResults.OK, AppUtils.checkPurchasesBundle(owned, "inapp", "getPurchase()"));
    owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", null);
    assertSame(BillingResults.ERROR, AppUtils.checkPurchasesBundle(owned, "inapp", "getPurchase()"));
  }

  @Test
  public void redirectsAreFollowedUpToMaxAttempts() throws Exception {
    URL first = new URL("https://upload.example/a");
    URL moved = new URL("https://upload.example/b");
    List<URL> asked = new ArrayList<>();
    // Every request is answered with a redirect to moved, so retry keeps following it.
    ThrowingFunction<CctTransportBackend.HttpRequest, CctTransportBackend.HttpResponse, RuntimeException> alwaysMoved =
        request -> {
          asked.add(request.url);
          return new CctTransportBackend.HttpResponse(moved);
        };
    CctTransportBackend.HttpRequest request = new CctTransportBackend.HttpRequest(first, new byte[] {1}, "key");
    // Three attempts ask for first once and then for moved twice. The last response, still a
    // redirect, is returned.
    assertEquals(moved, AppUtils.retry(3, request, alwaysMoved, null).redirectUrl);
    assertEquals(Arrays.asList(first, moved, moved), asked);
    asked.clear();
    // Zero attempts still sends the request once.
    AppUtils.retry(0, request, alwaysMoved, null);
    assertEquals(1, asked.size());
    asked.clear();
    // A response without a redirect URL ends the loop after one request.
    AppUtils.retry(3, request, r -> {
      asked.add(r.url);
      return new CctTransportBackend.HttpResponse(null);
    }, null);
    assertEquals(1, asked.size());
  }

  @Test
  public void tokensAreCheckedForDeviceIssuerAndSignature() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    KeyPair keys = generator.generateKeyPair();
    Signature signer = Signature.getInstance("SHA512withRSA");
    signer.initSign(keys.getPrivate());
    signer.update("head.body".getBytes(StandardCharsets.UTF_8));
    // The signature covers only head.body, the part of the content before its last dot.
    String signature = Base64.encodeToString(signer.sign(), 11);
    TokenVerifier.Credentials device = new TokenVerifier.Credentials("device-1", keys.getPublic());

    // A token whose did claim matches the device, whose issuer is launcher-backend and whose
    // signature verifies is returned as is.
    SignedToken token = token("device-1", "launcher-backend", "head.body." + signature, signature);
    assertSame(token, AppUtils.verifyToken(token, device));
    // A different did, or no did claim at all, gives DIDException. These cases use a.b.c content
    // with a foreign signature, so the device check comes before the signature check.
    assertThrows(DIDException.class, () -> AppUtils.verifyToken(token("device-2", "launcher-backend", "a.b.c", signature), device));
    assertThrows(DIDException.class, () -> AppUtils.verifyToken(new SignedToken(new SignedToken.Payload(
        new HashMap<>(), "launcher-backend"), "a.b.c", signature), device));
    // A foreign issuer is reported before the signature over a.b.c is checked.
    assertEquals("issuer invalid.", assertThrows(SIException.class,
        () -> AppUtils.verifyToken(token("device-1", "elsewhere", "a.b.c", signature), device)).getMessage());
    // Content without dots is not a JWT.
    assertEquals("JWT invalid.", assertThrows(SIException.class,
        () -> AppUtils.verifyToken(token("device-1", "launcher-backend", "abc", signature), device)).getMessage());
    // A one-character signature cannot be Base64-decoded, and the resulting
    // IllegalArgumentException becomes the cause.
    assertTrue(assertThrows(SIException.class, () -> AppUtils.verifyToken(
        token("device-1", "launcher-backend", "a.b.c", "A"), device)).getCause() instanceof IllegalArgumentException);
    // The same signature over head.other no longer verifies.
    assertEquals("Signature verification failed.", assertThrows(SIException.class,
        () -> AppUtils.verifyToken(token("device-1", "launcher-backend", "head.other." + signature, signature), device)).getMessage());
  }

  /**
   * Builds a token whose payload holds only the did claim and the issuer.
   */
  private static SignedToken token(String did, String issuer, String content, String signature) {
    Map<String, Claim> claims = new HashMap<>();
    claims.put("did", new Claim(did));
    return new SignedToken(new SignedToken.Payload(claims, issuer), content, signature);
  }

  @Test
  public void slotsAreBoundByIndex() {
    DefaultIndexBinder binder = new DefaultIndexBinder();
    // The entry's value 40 is bound under 4, the slot's second number.
    AppUtils.bindEntries(binder, Arrays.asList(new SlotTable.Entry(new SlotTable(new Slot(2, 4)), 40)));
    assertEquals(40, binder.bindings.get(4));
    // A Slot(1, 0) entry is refused with IllegalStateException.
    assertThrows(IllegalStateException.class,
        () -> AppUtils.bindEntries(binder, Arrays.asList(new SlotTable.Entry(new SlotTable(new Slot(1, 0)), 1))));
  }

  @Test
  public void componentNamesOfAppRows() {
    AppListItem app = new AppListItem(new AppEntry("Notes", new android.content.ComponentName("org.example", "org.example.Main")), null);
    // Component names are flattened in short form, with the class written relative to its package.
    assertEquals(Arrays.asList("org.example/.Main"), AppUtils.flattenComponentNames(Arrays.asList(app)));
  }
}
