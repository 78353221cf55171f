/*
 * Writes binder call arguments into a Parcel, with null values handled.
 */
package com.prinenia;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes the arguments of binder proxy calls. */
public final class ParcelUtil {

    private ParcelUtil() {
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        // Writes 0 for null, otherwise 1 followed by the object's own data, so the reader knows
        // whether an object follows.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
