package app.animation;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Constraint controller for work that requires a metered network.
 */
public class ConstraintController extends ConstraintBase {

  public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

  public ConstraintController(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public boolean isConstrained(Object value) {
    NetworkState networkState = (NetworkState) value;
    // Before API 26 only connectivity is checked; from 26 on, the network must also be metered.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for " +
          "connected state.");
      return !networkState.isConnected;
    } else {
      return !networkState.isConnected || !networkState.isMetered;
    }
  }

  @Override
  public boolean hasConstraint(WorkSpec workSpec) {
    // Applies only to work that requires a METERED network.
    return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
  }
}
