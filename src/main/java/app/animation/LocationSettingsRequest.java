/*
 * A parcelable request that holds a list of location requests, two flags and client info, written
 * in the tagged-field layout behind an object header. writeToParcel opens the header and writes
 * each field under its id: 1 for the list, 2 and 3 for the booleans, 5 for the client info. It
 * then closes the header, and CREATOR reads the object back. RequestBuilder only holds a growable
 * list of requests.
 */
package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSettingsRequest extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();
  public final List<LocationRequest> locationRequests;
  public final boolean alwaysShow;
  public final boolean needBle;
  public ClientInfo clientInfo;

  public LocationSettingsRequest(List<LocationRequest> locationRequestsIn,
      boolean alwaysShowIn, boolean needBle,
      ClientInfo clientInfo) {
    locationRequests = locationRequestsIn;
    alwaysShow = alwaysShowIn;
    this.needBle = needBle;
    this.clientInfo = clientInfo;
  }

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
    // headerStart is passed to finishObjectHeader after the last field, which closes the object
    // opened here.
    int headerStart = ParcelHelper.beginObjectHeader(dest, ParcelHelper.MAGIC);
    ParcelHelper.writeTypedList(dest, 1,
        Collections.unmodifiableList(locationRequests), false);
    // A boolean is written as a field header of size 4, then an int of 1 or 0; the 4 matches the
    // four bytes that writeInt writes.
    ParcelHelper.writeFieldHeader(dest, 2, 4);
    dest.writeInt(alwaysShow ? 1 : 0);
    ParcelHelper.writeFieldHeader(dest, 3, 4);
    dest.writeInt(needBle ? 1 : 0);
    // Field id 4 is never written, so readers get that field's default.
    ParcelHelper.writeParcelable(dest, 5, clientInfo, flags, false);
    ParcelHelper.finishObjectHeader(dest, headerStart);
  }

  public static final class RequestBuilder {
    public final ArrayList<LocationRequest> requests = new ArrayList<>();
  }
}
