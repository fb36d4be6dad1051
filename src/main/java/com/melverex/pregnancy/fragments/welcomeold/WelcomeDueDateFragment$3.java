/*
 * Date validator for a Material date picker that allows only dates, in UTC milliseconds, between
 * rangeStart and rangeEnd.
 */
package com.melverex.pregnancy.fragments.welcomeold;

import android.os.Parcel;

import com.google.android.material.datepicker.CalendarConstraints;

class WelcomeDueDateFragment$3 implements CalendarConstraints.DateValidator {
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public boolean isValid(long date) {
        // A date equal to rangeStart or rangeEnd passes, because both comparisons include the
        // bound.
        if (date >= this.rangeStart && date <= this.rangeEnd) {
            return true;
        }
        return false;
    }

    long rangeStart;
    long rangeEnd;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
