/*
 * Does the same conversion as the home screen's height dialog, but for CalendarFragment. On
 * confirm it writes the picked height, in metres, to the owner's "height" preference and does
 * nothing else. Mode 0 joins metres and centimetres; any other mode converts feet and inches.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.NumberPicker;

public final class HeightPickerListener implements DialogInterface.OnClickListener {

    public final int mode; // 0 = meters, 1 = inches
    public final CalendarFragment owner;
    public final NumberPicker majorPicker;
    public final NumberPicker minorPicker;

    public HeightPickerListener(CalendarFragment owner, NumberPicker majorPicker, NumberPicker minorPicker, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.majorPicker = majorPicker;
        this.minorPicker = minorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String val;
        switch (mode) {
            case 0: { // meters: the first picker holds the centimetres, the second the metres
                String m, cm;
                // Zero-pads centimetres below 10, so 1 m and 7 cm is stored as "1.07".
                if (majorPicker.getValue() >= 0 && majorPicker.getValue() < 10) {
                    m = "0" + majorPicker.getValue();
                } else {
                    m = majorPicker.getValue() + "";
                }
                cm = minorPicker.getValue() + "." + m;
                val = cm;
                // store height
                owner.prefs.edit().putString("height", val).apply();
                break;
            }
            default: { // inches
                String ft, in;
                ft = majorPicker.getValue() + "";
                in = minorPicker.getValue() + "";

                // There are 12 inches per foot and 2.54 cm per inch, so 6 ft 0 in gives 72 × 2.54
                // / 100 = 1.8288 m before rounding.
                double metr = (Integer.parseInt(ft) * 12 + Integer.parseInt(in)) * 2.54 / 100;
                val = com.bumptech.glide.NumberFormatting.roundUpToHundredths(metr) + "";
                // store height
                owner.prefs.edit().putString("height", val).apply();
                break;
            }
        }
    }
}
