package app.listeners3;

import android.view.View;
import android.widget.TextView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Opens a single-choice dialog over items. Tapping a row fills valueView, and the done button
 * stores the checked row in the activity.
 */
public final class VisitTypeChooserClickListener implements View.OnClickListener {

    public final VisitActivity activity;
    public final String[] items;
    public final TextView valueView;

    public VisitTypeChooserClickListener(VisitActivity activity, String[] items, TextView textView) {
        this.activity = activity;
        this.items = items;
        this.valueView = textView;
    }

    @Override
    public void onClick(View view) {
        VisitActivity activity = this.activity;
        MaterialAlertDialogBuilder appCompatDialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
        appCompatDialogBuilder.setTitle(activity.getString(R.string.visit_dialog_title));
        // The mode 0 listener handles row taps, and the mode 1 listener below handles the done
        // button.
        ChoiceDialogClickListener choiceDialogClickListener = new ChoiceDialogClickListener(this, 0);
        appCompatDialogBuilder.setSingleChoiceItems(this.items, 2, choiceDialogClickListener);
        appCompatDialogBuilder.setPositiveButton(activity.getString(R.string.visit_dialog_done), new ChoiceDialogClickListener(this, 1));
        appCompatDialogBuilder.create().show();
    }
}
