package com.amazon.kso.blackbird.service;

import android.os.Parcel;

/**
 * Puts the concrete class name in front of the base parcel layout.
 */
public abstract class NamedParcelableBase extends BlackbirdCommonBase {

    public NamedParcelableBase() {
    }

    protected static <T> Creator<T> getCreator(Class<T> type) {
        // Paired with writeToParcel below. The name string must be consumed first, or it would be
        // read as the version int.
        return new BlackbirdCommonBase.ParcelCreator<T>(type) {
            @Override
            public T createFromParcel(Parcel parcel) {
                // Skip the class name written by writeToParcel.
                parcel.readString();
                return super.createFromParcel(parcel);
            }
        };
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write the class name ahead of the serialized object
        parcel.writeString(getClass().getName());
        super.writeToParcel(parcel, flags);
    }
}
