/*
 * Immutable holder of three strings that Android can pass through a Parcel, written as one framed
 * object with fields tagged 1 to 3.
 */
package app.parcel;

import parcelutil.ParcelWriter;

import creators.StringTripleCreator;

import android.os.Parcel;
import android.os.Parcelable;

import parcelbase.ParcelableBase;

public final class StringTriple extends ParcelableBase {
	/**
	 * Android finds this static field by name when rebuilding instances from a parcel.
	 */
	public static final Parcelable.Creator<StringTriple> CREATOR = new StringTripleCreator(7);

	public final String firstValue;

	public final String secondValue;

	public final String thirdValue;

	/**
	 * Arguments are stored as given, with no null checks.
	 */
	public StringTriple(String firstValue, String secondValue, String thirdValue) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// 0x4F45 is the object header id
		var pos = ParcelWriter.beginObjectHeader(dest, 0x4F45);
		// Each field carries its own tag, 1 to 3.
		ParcelWriter.writeString(dest, 1, this.firstValue);
		ParcelWriter.writeString(dest, 2, this.secondValue);
		ParcelWriter.writeString(dest, 3, this.thirdValue);
		// Closes the header using the position saved when it was begun, so it must come after
		// every field write.
		ParcelWriter.finishObjectHeader(dest, pos);
	}
}
