/*
 * Holds the trigger URIs that a unit of work watches. The list is mutable and filled after
 * construction, which is how AppUtils.uriTriggersFromBytes builds it, keeping the entries in read
 * order.
 */
package app.animation;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The content URIs whose changes start a unit of work.
 */
public final class UriTriggers {

  public final List<Trigger> triggers = new ArrayList<>();

  /** One URI, and whether changes below it count too. */
  public static final class Trigger {
    public final Uri uri;
    public final boolean triggerForDescendants;

    public Trigger(Uri uri, boolean triggerForDescendants) {
      this.uri = uri;
      this.triggerForDescendants = triggerForDescendants;
    }
  }
}
