/*
 * Turns the two height pickers of the home screen's dialog into a height string, stores it under
 * the "height" preference and then opens WeightActivity for a result. The mode picks the format: 0
 * joins the pickers into a metres value, and any other value reads feet and inches and converts
 * them to metres.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.NumberPicker;

import com.melverex.pregnancy.activities.WeightActivity;

public final class HeightDialogListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 is tested; every other value takes the feet-and-inches branch.
     */
    public final int mode; // 0 = meters, 1 = inches
    public final HomeFragment fragment;
    public final NumberPicker majorPicker;
    public final NumberPicker minorPicker;

    public HeightDialogListener(HomeFragment fragment, NumberPicker majorPicker, NumberPicker minorPicker, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.majorPicker = majorPicker;
        this.minorPicker = minorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String val;
        switch (mode) {
            case 0: { // meters: the first picker holds the centimetres, the second the metres
                String m, cm;
                // Pads single-digit centimetres so 1 m 5 cm becomes "1.05" rather than "1.5".
                if (majorPicker.getValue() >= 0 && majorPicker.getValue() < 10) {
                    m = "0" + majorPicker.getValue();
                } else {
                    m = majorPicker.getValue() + "";
                }
                cm = minorPicker.getValue() + "." + m;
                val = cm;
                fragment.prefs.edit().putString("height", val).apply();
                try {
                    Intent intent = new Intent(fragment.getActivity(), WeightActivity.class);
                    if (fragment.getActivity() != null) {
                        // Request code 111 is reported back to the activity's result callback; the
                        // launch is skipped when the fragment is no longer attached.
                        fragment.getActivity().startActivityForResult(intent, 111);
                    }
                } catch (Exception e) {
                    // A failed launch is only logged; the height has already been saved by then.
                    Log.e("TAG", e.getMessage());
                }
                break;
            }
            default: { // inches
                String ft, in;
                ft = majorPicker.getValue() + "";
                in = minorPicker.getValue() + "";

                // Total inches times 2.54 gives centimetres, and dividing by 100 gives metres: 5
                // ft 5 in is 65 in, which is 165.1 cm or 1.651 m before rounding.
                double metr = (Integer.parseInt(ft) * 12 + Integer.parseInt(in)) * 2.54 / 100;
                val = com.bumptech.glide.NumberFormatting.roundUpToHundredths(metr) + "";
                fragment.prefs.edit().putString("height", val).apply();
                try {
                    Intent intent = new Intent(fragment.getActivity(), WeightActivity.class);
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().startActivityForResult(intent, 111);
                    }
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }
                break;
            }
        }
    }
}
