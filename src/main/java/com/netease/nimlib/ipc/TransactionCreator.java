/*
 * A Parcelable creator that rebuilds each Transaction through its Parcel constructor and allocates
 * Transaction arrays.
 */
package com.netease.nimlib.ipc;

import android.os.Parcel;

final class TransactionCreator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new Transaction(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Transaction[size];
    }
}
