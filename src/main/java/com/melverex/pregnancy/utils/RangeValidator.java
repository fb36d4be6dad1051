/*
 * Tells a Material date picker which dates may be picked: a date passes only when its milliseconds
 * lie between start and end, both ends included. The validator is written to a Parcel as start
 * then end, and the Parcel constructor reads them back in that same order.
 */
package com.melverex.pregnancy.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import banner.ParcelCreator;

public class RangeValidator implements CalendarConstraints.DateValidator {
    public static final Parcelable.Creator<RangeValidator> CREATOR = new ParcelCreator(0);
    public final long start;
    public final long end;

    public RangeValidator(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean isValid(long date) {
        // With start equal to end, only that exact millisecond passes.
        return date >= start && date <= end;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(end);
    }

    public RangeValidator(Parcel parcel) {
        start = parcel.readLong();
        end = parcel.readLong();
    }

}
