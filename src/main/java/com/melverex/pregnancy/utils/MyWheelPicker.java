/*
 * A WheelPicker that draws its items in bold and installs a MultiListener built with this picker
 * and 11 as its wheel change listener. vibrateOnChange gives a short haptic tick through whichever
 * API the running Android version supports.
 */
package com.melverex.pregnancy.utils;

import app.bridge.MultiListener;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;

import com.aigestudio.wheelpicker.WheelPicker;

public class MyWheelPicker extends WheelPicker {
    public int lastSelected = Integer.MIN_VALUE;
    public MyWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.setOnWheelChangeListener(new MultiListener(this, 11));
    }

    public static void vibrateOnChange(MyWheelPicker clickedSquare) {
        // VibrationEffect.createPredefined needs Android 10 and VibratorManager needs Android 12,
        // so the vibrator is looked up by API level before the tick effect is played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Vibrator vib = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vm = (VibratorManager) clickedSquare.getContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                if (vm != null) vib = vm.getDefaultVibrator();
            } else {
                vib = (Vibrator) clickedSquare.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vib != null && vib.hasVibrator()) {
                vib.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and 9 the view's own haptic feedback gives the tick.
            clickedSquare.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        } else {
            Vibrator vib = (Vibrator) clickedSquare.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vib != null && vib.hasVibrator()) {
                // Versions before Android 8 get a plain 10 ms vibration.
                vib.vibrate(10);
            }
        }
    }
}
