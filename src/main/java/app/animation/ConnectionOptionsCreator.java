/*
 * Rebuilds a ConnectionOptions object from a Parcel that holds a sequence of tagged fields behind
 * an object header. createFromParcel reads the header to learn where the object ends, then loops
 * over field headers and picks the ParcelHelper reader that matches each field id. Unknown ids are
 * skipped, so any field missing from the parcel keeps its default of null, 0 or false. newArray
 * gives the Parcelable machinery typed arrays.
 */
package app.animation;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ConnectionOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is the data position where this object's payload stops, and the loop below stops
      // reading there.
      int end = ParcelHelper.readHeader(parcel);
      String firstString = null;
      IBinder binder = null;
      Scope[] scopes = null;
      Bundle bundle = null;
      Account account = null;
      ConnectionEndpoint[] endpoints = null;
      ConnectionEndpoint[] otherEndpoints = null;
      String lastString = null;
      int firstInt = 0;
      int secondInt = 0;
      int thirdInt = 0;
      boolean firstFlag = false;
      int fourthInt = 0;
      boolean secondFlag = false;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Only the low 16 bits choose the field id, and the whole header is passed on to each
         // reader; for example 0x00040007 masks to 7 and is read as the bundle.
         switch (65535 & header) {
            case 1:
               firstInt = ParcelHelper.readInt(parcel, header);
               break;
            case 2:
               secondInt = ParcelHelper.readInt(parcel, header);
               break;
            case 3:
               thirdInt = ParcelHelper.readInt(parcel, header);
               break;
            case 4:
               firstString = ParcelHelper.readString(parcel, header);
               break;
            case 5:
               binder = ParcelHelper.readStrongBinder(parcel, header);
               break;
            case 6:
               scopes = ParcelHelper.createTypedArray(parcel, header, Scope.CREATOR);
               break;
            case 7:
               bundle = ParcelHelper.createBundle(parcel, header);
               break;
            case 8:
               account = ParcelHelper.createParcelable(parcel, header, Account.CREATOR);
               break;
            // Field id 9 has no case, so it goes to default and is skipped like any other unknown
            // id.
            case 10:
               endpoints = ParcelHelper.createTypedArray(parcel, header, ConnectionEndpoint.CREATOR);
               break;
            case 11:
               otherEndpoints = ParcelHelper.createTypedArray(parcel, header, ConnectionEndpoint.CREATOR);
               break;
            case 12:
               firstFlag = ParcelHelper.readBoolean(parcel, header);
               break;
            case 13:
               fourthInt = ParcelHelper.readInt(parcel, header);
               break;
            case 14:
               secondFlag = ParcelHelper.readBoolean(parcel, header);
               break;
            case 15:
               lastString = ParcelHelper.readString(parcel, header);
               break;
            // Skipping instead of failing lets the loop keep reading when a parcel holds fields
            // this code does not know.
            default:
               ParcelHelper.skipUnknownField(parcel, header);
         }
      }

      // The arguments follow field-id order 1 to 15, with 9 absent, so a new field needs its slot
      // here in the same position as in the constructor.
      ParcelHelper.validateObjectHeader(parcel, end);
      return new ConnectionOptions(firstInt, secondInt, thirdInt, firstString, binder, scopes, bundle, account, endpoints, otherEndpoints, firstFlag, fourthInt, secondFlag, lastString);
   }

   @Override
   public final Object[] newArray(int size) {
      // Only allocates the array; every slot starts as null.
      return new ConnectionOptions[size];
   }
}
