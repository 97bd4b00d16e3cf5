/*
 * Rebuilds a LocationSettingsRequest from a tagged-field parcel with ParcelHelper. readHeader
 * gives the object's end, each field header is read and dispatched by id, and validateObjectHeader
 * checks that reading stopped exactly at that end. Fields that are not in the parcel stay null or
 * false.
 */
package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/** Reads what LocationSettingsRequest.writeToParcel writes: fields 1, 2, 3 and 5. */
public final class LocationSettingsRequestCreator implements Parcelable.Creator<LocationSettingsRequest> {
  @Override
  public LocationSettingsRequest createFromParcel(Parcel parcel) {
    int end = ParcelHelper.readHeader(parcel);
    List<LocationRequest> requests = null;
    boolean alwaysShow = false;
    boolean needBle = false;
    ClientInfo clientInfo = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits are the field id; the size half is left to ParcelHelper.
      switch (header & 0xFFFF) {
        case 1:
          requests = ParcelHelper.createTypedList(parcel, header, LocationRequest.CREATOR);
          break;
        case 2:
          alwaysShow = ParcelHelper.readBoolean(parcel, header);
          break;
        case 3:
          needBle = ParcelHelper.readBoolean(parcel, header);
          break;
        case 5:
          clientInfo = ParcelHelper.createParcelable(parcel, header, ClientInfo.CREATOR);
          break;
        default:
          // Unknown ids, such as 4, are skipped by their size.
          ParcelHelper.skipUnknownField(parcel, header);
      }
    }
    ParcelHelper.validateObjectHeader(parcel, end);
    return new LocationSettingsRequest(requests, alwaysShow, needBle, clientInfo);
  }

  @Override
  public LocationSettingsRequest[] newArray(int size) {
    return new LocationSettingsRequest[size];
  }
}
