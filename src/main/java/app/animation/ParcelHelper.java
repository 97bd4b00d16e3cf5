/*
 * Reads and writes the tagged-field parcel layout. A reader calls readHeader for the object's end,
 * reads each field's header int and passes it to a typed reader, which reads the size first; it
 * finishes with validateObjectHeader. A writer calls beginObjectHeader, writes fields with
 * writeInt or writeField, which wraps each value in its own begin and finish pair, and ends with
 * finishObjectHeader, which goes back to fill in the length once the body is written.
 */
package app.animation;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Writes and reads tagged-field parcels: an object header (int 0xFFFF0000 | magic, int body length),
 * then fields each led by an int whose low 16 bits are the id and high 16 bits the size, or 0xFFFF
 * and a following int size.
 */
final class ParcelHelper {
  static final int MAGIC = 20293;

  private ParcelHelper() {}

  /** Reads the size of the field led by header, from the following int when it is 0xFFFF. */
  private static int size(Parcel parcel, int header) {
    // Example: header 0x00040002 is id 2 with size 4, and 0xFFFF0001 is id 1 with the size in the
    // next int; the unsigned shift keeps short sizes non-negative.
    return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
  }

  /** Reads an object header and returns the position where the object ends. */
  static int readHeader(Parcel parcel) {
    int header = parcel.readInt();
    int size = size(parcel, header);
    int start = parcel.dataPosition();
    // A wrong id or a truncated parcel fails here, before any field is read.
    if ((header & 0xFFFF) != MAGIC || size < 0 || start + size > parcel.dataSize()) {
      throw new BadParcelableException("Bad object header at " + start);
    }
    return start + size;
  }

  /** Throws unless the reader stopped exactly at the object's end. */
  static void validateObjectHeader(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new BadParcelableException("Object ends at " + end + ", read to " + parcel.dataPosition());
    }
  }

  static void skipUnknownField(Parcel parcel, int header) {
    int size = size(parcel, header);
    // Sizes count from just after the header, so this lands on the next field's header.
    parcel.setDataPosition(parcel.dataPosition() + size);
  }

  static int readInt(Parcel parcel, int header) {
    int size = size(parcel, header);
    if (size != 4) {
      throw new BadParcelableException("Int field of size " + size);
    }
    return parcel.readInt();
  }

  static boolean readBoolean(Parcel parcel, int header) {
    return readInt(parcel, header) != 0;
  }

  /** Reads a field's value with read, or null when the field is empty; ends at the field's end. */
  private static <T> T readField(Parcel parcel, int header, Function<Parcel, T> read) {
    int size = size(parcel, header);
    // Size 0 is what writeField writes for a null value with writeNull, so such a field reads back
    // as null.
    if (size == 0) {
      return null;
    }
    int start = parcel.dataPosition();
    T value = read.apply(parcel);
    // Jumping by size, not by what read consumed, keeps the next header aligned.
    parcel.setDataPosition(start + size);
    return value;
  }

  static String readString(Parcel parcel, int header) {
    return readField(parcel, header, Parcel::readString);
  }

  static IBinder readStrongBinder(Parcel parcel, int header) {
    return readField(parcel, header, Parcel::readStrongBinder);
  }

  static Bundle createBundle(Parcel parcel, int header) {
    return readField(parcel, header, Parcel::readBundle);
  }

  static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return readField(parcel, header, p -> p.createTypedArray(creator));
  }

  static <T> List<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return readField(parcel, header, p -> p.createTypedArrayList(creator));
  }

  static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return readField(parcel, header, creator::createFromParcel);
  }

  /** Writes the header of an object (or of a field of yet unknown size); returns its body start. */
  static int beginObjectHeader(Parcel parcel, int magic) {
    // The 0xFFFF half marks the long form, so finishObjectHeader can patch the length int later.
    parcel.writeInt(0xFFFF0000 | magic);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /** Patches the length begun at headerStart to the bytes written since. */
  static void finishObjectHeader(Parcel parcel, int headerStart) {
    int end = parcel.dataPosition();
    // Example: a body start of 108 and an end of 140 write 32 at 104, the length int.
    parcel.setDataPosition(headerStart - 4);
    parcel.writeInt(end - headerStart);
    parcel.setDataPosition(end);
  }

  static void writeFieldHeader(Parcel parcel, int id, int size) {
    // Sizes from 0xFFFF up would clash with the long-form marker, so they take the extra int; size
    // 8 with id 3 gives 0x00080003.
    if (size >= 0xFFFF) {
      parcel.writeInt(0xFFFF0000 | id);
      parcel.writeInt(size);
    } else {
      parcel.writeInt(size << 16 | id);
    }
  }

  static void writeInt(Parcel parcel, int id, int value) {
    writeFieldHeader(parcel, id, 4);
    parcel.writeInt(value);
  }

  /** Writes value with write as field id; a null value is skipped, or written empty if writeNull. */
  static <T> void writeField(Parcel parcel, int id, T value, boolean writeNull, BiConsumer<Parcel, T> write) {
    if (value == null) {
      // With writeNull false the field is left out, and readers keep their default for it.
      if (writeNull) {
        writeFieldHeader(parcel, id, 0);
      }
      return;
    }
    int start = beginObjectHeader(parcel, id);
    write.accept(parcel, value);
    finishObjectHeader(parcel, start);
  }

  static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> list, boolean writeNull) {
    writeField(parcel, id, list, writeNull, Parcel::writeTypedList);
  }

  static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    writeField(parcel, id, value, writeNull, (p, v) -> v.writeToParcel(p, flags));
  }
}
