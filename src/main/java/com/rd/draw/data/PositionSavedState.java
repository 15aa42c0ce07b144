/*
 * Keeps three integer positions alongside a view's parent saved state, and writes them to the
 * parcel after the parent's data.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.ParcelableCreatorFactory;

/**
 * Saved State
 */
public class PositionSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<PositionSavedState> CREATOR = new ParcelableCreatorFactory(7);

    public int selectedPosition;
    public int position;
    public int scrollOffset;

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    public PositionSavedState(Parcel in) {
        super(in);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        // The parent's data goes first and the three ints follow in this fixed order, so any
        // reader must take them back in the same sequence.
        super.writeToParcel(dest, flags);
        dest.writeInt(selectedPosition);
        dest.writeInt(position);
        dest.writeInt(scrollOffset);
    }
}
