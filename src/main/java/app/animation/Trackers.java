/*
 * Keeps one process-wide Trackers, created on the first getInstance call with the application
 * context. Its network tracker queries ConnectivityManager again on each get, so it reports the
 * state at call time.
 */
package app.animation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.function.Supplier;

/**
 * The app's trackers of device state that constraints are checked against.
 */
public final class Trackers {
  private static Trackers instance;

  /** Reads the current NetworkState from the ConnectivityManager. */
  public final Supplier<NetworkState> networkStateTracker;

  private Trackers(Context context) {
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    networkStateTracker = () -> {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
      // Connected needs active network info that reports a connection. Metered is true only when
      // capabilities exist and lack NOT_METERED, so having no active network reads as not metered.
      return new NetworkState(info != null && info.isConnected(),
          capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    };
  }

  public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
    if (instance == null) {
      // The application context is kept, not the caller's context, so an activity passed in is not
      // held by the singleton.
      instance = new Trackers(context.getApplicationContext());
    }
    return instance;
  }
}
