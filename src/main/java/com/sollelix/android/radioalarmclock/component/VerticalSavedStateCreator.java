/*
 * Parcelable creator that rebuilds VerticalProgressBar.SavedState from a parcel through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.component;

import android.os.Parcel;
import android.os.Parcelable;

//package-private
final class VerticalSavedStateCreator implements
		Parcelable.Creator<VerticalProgressBar.SavedState> {
	@Override
	public final VerticalProgressBar.SavedState createFromParcel(Parcel parcel) {
		return new VerticalProgressBar.SavedState(parcel);
	}

	@Override
	public final VerticalProgressBar.SavedState[] newArray(int size) {
		return new VerticalProgressBar.SavedState[size];
	}
}
