package app.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogBuilder;

import com.melverex.pregnancy.R;

/**
 * Opens a single-choice dialog over items. A row tap updates textView right away, while
 * fragment.selectedItem changes only on OK.
 */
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

        DialogBuilder builder = new DialogBuilder(context, 0);
        builder.withTitle(calendarFragment.getString(R.string.tracking_visits_period));
        ChoiceDialogListener dialogListener1 = new ChoiceDialogListener(this, 0);
        // Index 2 starts checked. Mode 0 handles row taps and mode 1 the OK button, matching the
        // two branches of ChoiceDialogListener.
        builder.withSingleChoiceItems(items, 2, dialogListener1);
        ChoiceDialogListener dialogListener2 = new ChoiceDialogListener(this, 1);
        builder.withPositiveButton(calendarFragment.getString(R.string.action_ok), dialogListener2);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
