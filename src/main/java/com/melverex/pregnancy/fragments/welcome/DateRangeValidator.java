/*
 * Accepts a date, in epoch milliseconds, only when it lies between minMillis and maxMillis with
 * both ends included; callers set these package fields before using the validator.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.os.Parcel;

import com.google.android.material.datepicker.CalendarConstraints;

// Custom validator to restrict by minDate & maxDate
class DateRangeValidator implements CalendarConstraints.DateValidator {
    long minMillis;
    long maxMillis;

    @Override
    public boolean isValid(long date) {
        return date >= minMillis && date <= maxMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
