/*
 * On click, shows a single-choice dialog of the adapter's typeNames with the item's current type
 * preselected. Both the row clicks and the OK button go to DialogClickListener instances. Those
 * read this listener's adapter and text view, so both fields must stay set while the dialog is
 * open.
 */
package app.visit;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import visits.VisitEvent;

public final class EditItemClickListener implements View.OnClickListener {

    public final VisitAdapter adapter;
    public final TextView textView;
    public final VisitEvent item;

    @Override
    public void onClick(View v) {
        AppCompatActivity activity;
        VisitAdapter adapter = this.adapter;
        activity = adapter.activity;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        builder.setTitle(adapter.activity.getResources().getString(R.string.visit_type_title));
        // item.type picks the preselected row; a value of -1 leaves no row checked.
        builder.setSingleChoiceItems(adapter.typeNames, this.item.type, new DialogClickListener(this, 0));
        builder.setPositiveButton(adapter.activity.getResources().getString(R.string.ok), new DialogClickListener(this, 1));
        builder.create().show();
    }

    public EditItemClickListener(VisitAdapter adapter, VisitEvent item, TextView textView) {
        this.adapter = adapter;
        this.item = item;
        this.textView = textView;
    }
}
