/*
 * Checks the app's Parcelable round trips under Robolectric's Parcel: a LocationSettingsRequest
 * written and read back whole, a ConnectionOptions read from fields written one by one with
 * ParcelHelper, and a parcel whose field header overruns its object end. Each test writes, rewinds
 * the data position to 0, then reads through the class's CREATOR, so reading starts where writing
 * began.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.location.LocationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
  @Test
  public void locationSettingsRequestRoundTrips() {
    List<LocationRequest> requests = List.of(LocationRequest.create().setInterval(5000),
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_LOW_POWER));
    Parcel parcel = Parcel.obtain();
    new LocationSettingsRequest(requests, true, false, new ClientInfo()).writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    LocationSettingsRequest back = LocationSettingsRequest.CREATOR.createFromParcel(parcel);
    assertEquals(requests, back.locationRequests);
    assertTrue(back.alwaysShow);
    assertFalse(back.needBle);
    assertNotNull(back.clientInfo);
    // The reader must consume exactly what writeToParcel wrote; a leftover or overread field
    // leaves the position short of or past the data size.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
  }

  @Test
  public void connectionOptionsReadFieldByField() {
    Parcel parcel = Parcel.obtain();
    int start = ParcelHelper.beginObjectHeader(parcel, 20293);
    ParcelHelper.writeInt(parcel, 2, 7);
    // No expected field comes from id 9, so the reader must skip an id it does not know, using its
    // header length.
    ParcelHelper.writeInt(parcel, 9, 99); // unknown id
    ParcelHelper.writeField(parcel, 4, "name", false, Parcel::writeString);
    ParcelHelper.writeField(parcel, 6, new Scope[] {new Scope("s")}, false, (p, v) -> p.writeTypedArray(v, 0));
    ParcelHelper.writeParcelable(parcel, 8, new Account("a", "t"), 0, false);
    ParcelHelper.writeInt(parcel, 14, 1);
    ParcelHelper.finishObjectHeader(parcel, start);
    parcel.setDataPosition(0);
    assertEquals(new ConnectionOptions(0, 7, 0, "name", null, new Scope[] {new Scope("s")}, null,
        new Account("a", "t"), null, null, false, 0, true, null),
        ConnectionOptions.CREATOR.createFromParcel(parcel));
  }

  @Test
  public void objectEndMismatchIsRejected() {
    Parcel parcel = Parcel.obtain();
    int start = ParcelHelper.beginObjectHeader(parcel, 20293);
    // Field id 9 declares 8 bytes, but finishObjectHeader closes the object after 4; the extra int
    // written after it keeps the parcel long enough that only the object-end check can catch the
    // overrun.
    ParcelHelper.writeFieldHeader(parcel, 9, 8); // claims 8 bytes, the object holds only 4 more
    parcel.writeInt(0);
    ParcelHelper.finishObjectHeader(parcel, start);
    parcel.writeInt(0);
    parcel.setDataPosition(0);
    assertThrows(BadParcelableException.class, () -> ConnectionOptions.CREATOR.createFromParcel(parcel));
  }
}
