/*
 * A SafeParcelable with no fields, held in ConnectionOptions' endpoint arrays; reading skips the
 * object's whole extent, so fields a sender wrote are passed over, not misread.
 */
package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** An endpoint listed in ConnectionOptions; an object with no fields yet. */
public final class ConnectionEndpoint extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ConnectionEndpoint> CREATOR = new Parcelable.Creator<>() {
    @Override
    public ConnectionEndpoint createFromParcel(Parcel parcel) {
      // Skips whatever fields the object holds.
      parcel.setDataPosition(ParcelHelper.readHeader(parcel));
      return new ConnectionEndpoint();
    }

    @Override
    public ConnectionEndpoint[] newArray(int size) {
      return new ConnectionEndpoint[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only an empty header, opened and closed at once, is written.
    ParcelHelper.finishObjectHeader(dest, ParcelHelper.beginObjectHeader(dest, 20293));
  }
}
