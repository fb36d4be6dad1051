/*
 * Formats weight-chart Y-axis values to one decimal place and appends a kilogram or pound label
 * chosen from the stored weight display preference. That preference is reread from the default
 * shared preferences on every call, so a changed setting shows up without building a new
 * formatter.
 */
package com.melverex.pregnancy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.melverex.pregnancy.R;

import java.text.DecimalFormat;

/**
 * Отображение размерности в графике веса
 */

public class MyYAxisValueFormatter extends ValueFormatter {

    private Resources mResources;
    private SharedPreferences mSharedPreferences;
    private DecimalFormat mFormat;

    public MyYAxisValueFormatter(Context context){

        mFormat = new DecimalFormat("##0.0");
        mResources = context.getResources();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public String getFormattedValue(float value){
        String unitsWeight = null;
        String unitDisplay = mSharedPreferences.getString(PrefManager.KEY_WEIGHT_DISPLAY, "");

        if(unitDisplay.contains("kg")){
            unitsWeight = mResources.getString(R.string.units_weight_kg);
        }
        // Checked after "kg", so a stored value containing both substrings is labelled in pounds;
        // a value containing neither leaves the number bare.
        if(unitDisplay.contains("lb")){
            unitsWeight = mResources.getString(R.string.units_weight_lb);
        }

        return unitsWeight == null ? mFormat.format(value) : mFormat.format(value) + " " + unitsWeight;
    }
}
