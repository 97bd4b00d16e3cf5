/*
 * A SafeParcelable with no fields: writing emits an empty object header, and reading jumps past
 * the whole object, so any fields a sender put in are skipped rather than misread.
 */
package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Client details sent as field 5 of a LocationSettingsRequest; an object with no fields yet. */
public final class ClientInfo extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ClientInfo> CREATOR = new Parcelable.Creator<>() {
    @Override
    public ClientInfo createFromParcel(Parcel parcel) {
      // Skips whatever fields the object holds.
      parcel.setDataPosition(ParcelHelper.readHeader(parcel));
      return new ClientInfo();
    }

    @Override
    public ClientInfo[] newArray(int size) {
      return new ClientInfo[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The header is opened and closed at once, so the object goes out with no fields inside.
    ParcelHelper.finishObjectHeader(dest, ParcelHelper.beginObjectHeader(dest, 20293));
  }
}
