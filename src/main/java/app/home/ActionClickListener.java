/*
 * Handles CalendarFragment's button clicks, with mode choosing the action. Mode 0 opens the FAB
 * menu by showing three mini buttons with one shared animation and swapping the main icon, or
 * passes an open menu to animateFabs(true). Mode 1 opens a required-text note dialog for the
 * selected day, and mode 2 asks for calendar and notification permissions. Other modes ask for
 * height until prefs holds "height". After that they open a weight dialog for the selected day,
 * prefilled from the first stored weight and saved by WeightSaveListener.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.dialogs.DismissDialogClickListener;
import app.fab.FabMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import cache.CacheEntry;

public final class ActionClickListener implements View.OnClickListener {
    public final CalendarFragment fragment;
    public final int mode; // 0 = expand FAB menu, 1 = new note, 2 = request permissions, other = height or weight

    public ActionClickListener(CalendarFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                FabMenu fabMenuHelper = fragment.fabController;
                // expanded is set first, so the next click takes the else branch.
                if (!fabMenuHelper.expanded) {
                    fabMenuHelper.expanded = true;
                    FloatingActionButton fabFirst = (FloatingActionButton) fabMenuHelper.fabFirst;
                    // The three mini buttons are made visible before the animation starts on them.
                    fabFirst.setVisibility(View.VISIBLE);
                    FloatingActionButton fabSecond = (FloatingActionButton) fabMenuHelper.fabSecond;
                    fabSecond.setVisibility(View.VISIBLE);
                    FloatingActionButton fabThird = (FloatingActionButton) fabMenuHelper.fabThird;
                    fabThird.setVisibility(View.VISIBLE);
                    // One Animation object drives all three buttons.
                    Animation showAnim = (Animation) fabMenuHelper.showAnim;
                    fabFirst.startAnimation(showAnim);
                    fabSecond.startAnimation(showAnim);
                    fabThird.startAnimation(showAnim);
                    ((FloatingActionButton) fabMenuHelper.fabMain).setImageResource(R.drawable.ic_fab_close);
                } else {
                    // expanded is not reset in this class.
                    fabMenuHelper.animateFabs(true);
                }
            }
            case 1 -> {
                // With no selected day the click does nothing.
                CalendarDay selectedDate = fragment.calendarView.getSelectedDate();
                if (selectedDate != null) {
                    long selectedDateMillis = FabMenu.toMillis(selectedDate);
                    // A day converting to 0 counts as no date; isAdded() guards requireContext(),
                    // which throws on a detached fragment.
                    if (selectedDateMillis != 0L && fragment.isAdded()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);
                        builder.setTitle(fragment.getResources().getString(R.string.note_dialog_title));
                        View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_note, null);
                        TextInputLayout inputLayout = dialogView.findViewById(R.id.text_input_layout);
                        // The EditText comes from the TextInputLayout, which carries the hint and
                        // any error.
                        EditText editText = inputLayout.getEditText();
                        inputLayout.setHint(fragment.getString(R.string.note_hint));
                        builder.setView(dialogView);
                        // The note is saved against the selected day's millis.
                        builder.setPositiveButton(fragment.getString(R.string.ok), new NoteSaveListener(fragment, editText, selectedDateMillis));
                        builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogClickListener(5));
                        Dialog dialog = builder.create();
                        // Mode 1 selects DialogShowListener's default branch: OK starts disabled
                        // with a required-field error while the note is empty.
                        dialog.setOnShowListener(new DialogShowListener(fragment, editText, inputLayout, 1));
                        dialog.show();
                    }
                }
            }
            case 2 -> {
                String[] permissions = {
                    "android.permission.WRITE_CALENDAR",
                    "android.permission.POST_NOTIFICATIONS"
                };
                // Both permissions are asked for in a single request.
                fragment.permissionRequester.requestPermissions(
                        permissions,
                        new com.applovin.impl.mediation.ads.DeferredAction(fragment, 28),
                        new com.applovin.impl.sdk.PermissionDeniedCallback(3)
                );
            }
            default -> {
                // Weight entry is gated: until prefs contains "height", this opens the height
                // dialog instead.
                if (!fragment.prefs.contains("height")) {
                    Context context = fragment.requireContext();
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);
                    builder.setTitle(context.getResources().getString(R.string.height_dialog_title));
                    View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_height, null);
                    // With no stored unit the key reads as "", neither branch below matches, and
                    // the dialog shows with only its title.
                    String heightUnit = fragment.prefs.getString("height_key", "");
                    NumberPicker integralPicker = view2.findViewById(R.id.picker_height_major);
                    NumberPicker decimalPicker = view2.findViewById(R.id.picker_height_minor);
                    TextView textView = view2.findViewById(R.id.height_label_major);
                    TextView textView2 = view2.findViewById(R.id.height_label_minor);
                    // Metric: metres 0 to 2 and centimetres 0 to 99, starting at 1 m 65 cm.
                    if (heightUnit.contains("m")) {
                        integralPicker.setMinValue(0);
                        integralPicker.setMaxValue(2);
                        decimalPicker.setMinValue(0);
                        decimalPicker.setMaxValue(99);
                        integralPicker.setValue(1);
                        decimalPicker.setValue(65);
                        textView.setText(R.string.m);
                        textView2.setText(R.string.cm);
                        builder.setView(view2);
                        // The centimetre picker is passed first here, while the imperial branch
                        // passes the feet picker first.
                        builder.setPositiveButton(fragment.getString(R.string.ok), new HeightPickerListener(fragment, decimalPicker, integralPicker, 0));
                        builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogClickListener(3));
                    }
                    // Imperial: feet 1 to 7 and inches 0 to 11, starting at 5 ft 5 in. A unit
                    // containing both "m" and "in" ends with these settings, since this branch
                    // runs second.
                    if (heightUnit.contains("in")) {
                        integralPicker.setMinValue(1);
                        integralPicker.setMaxValue(7);
                        decimalPicker.setMinValue(0);
                        decimalPicker.setMaxValue(11);
                        integralPicker.setValue(5);
                        decimalPicker.setValue(5);
                        textView.setText(R.string.ft);
                        textView2.setText(R.string.inches);
                        builder.setView(view2);
                        builder.setPositiveButton(fragment.getString(R.string.ok), new HeightPickerListener(fragment, integralPicker, decimalPicker, 1));
                        builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogClickListener(4));
                    }
                    // Shown in every case, whether or not a unit branch set a view and buttons.
                    builder.create().show();
                } else {
                    CalendarDay selectedDate = fragment.calendarView.getSelectedDate();
                    if (selectedDate != null) {
                        long dateMillis = FabMenu.toMillis(selectedDate);
                        if (dateMillis != 0L) {
                            // Pregnancy start millis, passed on so the saver can work out the
                            // week.
                            long dopMs = fragment.firstDop;
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);
                            builder.setTitle(fragment.getResources().getString(R.string.weight_dialog_title));
                            View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_weight, null);
                            // Whole-unit picker and tenths picker; their ranges depend on the unit
                            // chosen below.
                            NumberPicker circularPicker = dialogView.findViewById(R.id.picker_weight_whole);
                            NumberPicker decimalPicker = dialogView.findViewById(R.id.picker_weight_tenths);
                            TextView textWeightType = dialogView.findViewById(R.id.weight_unit);
                            // The row's key is the kg prefill and its value the lb prefill; both
                            // must parse as floats. Without a row both stay 0.
                            CacheEntry weightEntity = fragment.pregnancyDao.getFirstWeight(0);
                            float weightValue = 0.0F;
                            float weightValueKg = 0.0F;
                            if (weightEntity != null) {
                                weightValue = Float.parseFloat(weightEntity.key);
                                weightValueKg = Float.parseFloat(weightEntity.value);
                            }
                            int maxValue = 0;
                            String weightKey = fragment.weightKey;
                            String type = "";
                            int minValue = 0;
                            int defaultValue = 0;
                            int weightIntegral = 0;
                            String message = "";
                            // kg: whole part 30 to 300, default 50, tenths 0 to 9.
                            if (weightKey.contains("kg")) {
                                type = "kg";
                                message = fragment.getString(R.string.kg);
                                maxValue = 300;
                                minValue = 30;
                                defaultValue = 50;
                                weightIntegral = 9;
                            } else {
                                // Clears the kg prefill, since the lb branch below sets its own.
                                // With neither unit, all ranges stay 0 and type stays "", so the
                                // saver gets an empty unit.
                                weightValue = 0.0F;
                            }
                            // lb: whole part 66 to 660, default 110, tenths 0 to 9.
                            if (fragment.weightKey.contains("lb")) {
                                type = "lb";
                                message = fragment.getString(R.string.lb);
                                maxValue = 660;
                                minValue = 66;
                                defaultValue = 110;
                                weightIntegral = 9;
                                weightValue = weightValueKg;
                            }
                            circularPicker.setMaxValue(maxValue);
                            circularPicker.setMinValue(minValue);
                            decimalPicker.setMaxValue(weightIntegral);
                            decimalPicker.setMinValue(0);
                            textWeightType.setText(message);
                            // Exactly 0 means no prefill, so a stored 0 falls back to the default.
                            if (weightValue != 0.0F) {
                                // Splits the prefill into a whole part and a tenths digit, e.g.
                                // 62.4 gives 62 and close to 4, which goes through NumberFormatting.roundUpToHundredths before the
                                // int cast.
                                int integralPart = (int) weightValue;
                                int decimalPart = (int) com.bumptech.glide.NumberFormatting.roundUpToHundredths(((double) weightValue - integralPart) * 10.0);
                                circularPicker.setValue(integralPart);
                                decimalPicker.setValue(decimalPart);
                            } else {
                                // With no prefill only the whole part gets a default; tenths stays
                                // at 0.
                                circularPicker.setValue(defaultValue);
                            }
                            builder.setView(dialogView);
                            // type is "kg", "lb" or ""; the picked day and start date let the
                            // saver compute the week.
                            builder.setPositiveButton(fragment.getResources().getString(R.string.ok), new WeightSaveListener(fragment, type, circularPicker, decimalPicker, dateMillis, dopMs));
                            builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogClickListener(2));
                            builder.create().show();
                        }
                    }
                }
            }
        }
    }
}
