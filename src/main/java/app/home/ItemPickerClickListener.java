/*
 * On click, opens a single-choice dialog of the given strings with index 2 preselected. The label
 * and the fragment's selectedItem are updated through two ChoiceDialogListener instances.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.melverex.pregnancy.R;

public final class ItemPickerClickListener implements View.OnClickListener {

    public final CalendarFragment fragment;
    public final String[] items;
    public final TextView textView;


    public ItemPickerClickListener(CalendarFragment calendarFragment, String[] choices, TextView label) {
        fragment = calendarFragment;
        items = choices;
        textView = label;
    }

    @Override
    public void onClick(View view) {
        CalendarFragment calendarFragment = this.fragment;
        Context context = calendarFragment.requireContext();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
        builder.setTitle(calendarFragment.getString(R.string.tracking_visits_period));
        ChoiceDialogListener dialogListener1 = new ChoiceDialogListener(this, 0);
        // Index 2 is checked initially, so items must hold at least three entries. OK with no tap
        // stores position 2.
        builder.setSingleChoiceItems(items, 2, dialogListener1);
        ChoiceDialogListener dialogListener2 = new ChoiceDialogListener(this, 1);
        builder.setPositiveButton(calendarFragment.getString(R.string.action_ok), dialogListener2);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
