/*
 * Carries 14 connection settings across a Parcel in SafeParcelable form: writeToParcel opens an
 * object header, writes each value under a numeric tag, then closes the header, and
 * ConnectionOptionsCreator reads them back. Value equality covers every field but the binder and
 * bundle, and hashCode is kept in step with it.
 */
package app.animation;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;
import java.util.Objects;

/**
 * The 14 values ConnectionOptionsCreator reads, written as the same tagged fields. Compares by value,
 * except the binder and bundle, which compare by identity.
 */
public final class ConnectionOptions extends AbstractSafeParcelable {
  /**
   * The Parcelable contract needs a public static field named CREATOR; here it is the dedicated
   * reader.
   */
  public static final ConnectionOptionsCreator CREATOR = new ConnectionOptionsCreator();
  final int firstInt;
  final int secondInt;
  final int thirdInt;
  final String firstString;
  final IBinder binder;
  final Scope[] scopes;
  final Bundle bundle;
  final Account account;
  final ConnectionEndpoint[] endpoints;
  final ConnectionEndpoint[] otherEndpoints;
  final boolean firstFlag;
  final int fourthInt;
  final boolean secondFlag;
  final String lastString;

  ConnectionOptions(int firstInt, int secondInt, int thirdInt, String firstString, IBinder binder,
      Scope[] scopes, Bundle bundle, Account account, ConnectionEndpoint[] endpoints,
      ConnectionEndpoint[] otherEndpoints, boolean firstFlag, int fourthInt, boolean secondFlag,
      String lastString) {
    this.firstInt = firstInt;
    this.secondInt = secondInt;
    this.thirdInt = thirdInt;
    this.firstString = firstString;
    this.binder = binder;
    this.scopes = scopes;
    this.bundle = bundle;
    this.account = account;
    this.endpoints = endpoints;
    this.otherEndpoints = otherEndpoints;
    this.firstFlag = firstFlag;
    this.fourthInt = fourthInt;
    this.secondFlag = secondFlag;
    this.lastString = lastString;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Every field must be written between beginObjectHeader and finishObjectHeader, which takes
    // the start value returned here.
    int headerStart = ParcelHelper.beginObjectHeader(dest, 20293);
    ParcelHelper.writeInt(dest, 1, firstInt);
    ParcelHelper.writeInt(dest, 2, secondInt);
    ParcelHelper.writeInt(dest, 3, thirdInt);
    ParcelHelper.writeField(dest, 4, firstString, false, Parcel::writeString);
    ParcelHelper.writeField(dest, 5, binder, false, Parcel::writeStrongBinder);
    ParcelHelper.writeField(dest, 6, scopes, false, (p, v) -> p.writeTypedArray(v, flags));
    ParcelHelper.writeField(dest, 7, bundle, false, Parcel::writeBundle);
    ParcelHelper.writeParcelable(dest, 8, account, flags, false);
    // Tag 9 is not written, so the values take tags 1 to 8 and 10 to 15.
    ParcelHelper.writeField(dest, 10, endpoints, false, (p, v) -> p.writeTypedArray(v, flags));
    ParcelHelper.writeField(dest, 11, otherEndpoints, false, (p, v) -> p.writeTypedArray(v, flags));
    // Booleans travel as ints, 1 for true and 0 for false.
    ParcelHelper.writeInt(dest, 12, firstFlag ? 1 : 0);
    ParcelHelper.writeInt(dest, 13, fourthInt);
    ParcelHelper.writeInt(dest, 14, secondFlag ? 1 : 0);
    ParcelHelper.writeField(dest, 15, lastString, false, Parcel::writeString);
    ParcelHelper.finishObjectHeader(dest, headerStart);
  }

  @Override
  public boolean equals(Object o) {
    // Arrays compare element by element, so options built from distinct but equal Scope arrays are
    // equal.
    return o instanceof ConnectionOptions c && firstInt == c.firstInt && secondInt == c.secondInt
        && thirdInt == c.thirdInt && Objects.equals(firstString, c.firstString) && binder == c.binder
        && Arrays.equals(scopes, c.scopes) && bundle == c.bundle && Objects.equals(account, c.account)
        && Arrays.equals(endpoints, c.endpoints) && Arrays.equals(otherEndpoints, c.otherEndpoints)
        && firstFlag == c.firstFlag && fourthInt == c.fourthInt && secondFlag == c.secondFlag
        && Objects.equals(lastString, c.lastString);
  }

  @Override
  public int hashCode() {
    // Only fields that equals compares by value are hashed; the arrays are left out because their
    // own hashCode goes by identity, which would give equal objects different hashes.
    return Objects.hash(firstInt, secondInt, thirdInt, firstString, account, fourthInt, lastString);
  }
}
