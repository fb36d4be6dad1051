/*
 * Opens a dialog for adding a birth plan entry when the owning list fragment's fab is clicked. The
 * fragment's planPosition is turned into a category key, and a layout with one text field is
 * inflated into the dialog. The confirm button passes the field, the key and the position to
 * DialogConfirmListener, which writes the row and reloads the fragment's adapter. An
 * EmptyFieldShowListener is attached as the show listener, and cancel goes to
 * DismissDialogClickListener.
 */
package eldatra;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.EmptyFieldShowListener;

public final class AddEntryClickListener implements View.OnClickListener {

    public final EldaTraListFragment owner;

    public AddEntryClickListener(EldaTraListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final EldaTraListFragment fr = owner;
        // Read once at click time, so the dialog always uses the category the fragment is showing
        // right now.
        final int position = fr.planPosition;

        // Maps plan positions 0 to 11 to fixed keys. For example, position 3 gives
        // "stimulationbirth" and position 11 gives "other". Any other position falls through to an
        // empty key.
        final String category = (position == 0) ? "atmosphere" :
                (position == 1) ? "partners" :
                        (position == 2) ? "photovideo" :
                                (position == 3) ? "stimulationbirth" :
                                        (position == 4) ? "anesthesia" :
                                                (position == 5) ? "tearing" :
                                                        (position == 6) ? "dutingchildbirth" :
                                                                (position == 7) ? "caesarean" :
                                                                        (position == 8) ? "childbirth" :
                                                                                (position == 9) ? "afterchildbirth" :
                                                                                        (position == 10) ? "feeding" :
                                                                                                (position == 11) ? "other" : "";

        // Returns before any UI is built if the fragment has left its host, because requireContext
        // and getString below need an attached fragment.
        if (!fr.isAdded()) return;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fr.requireContext(), 0);

        LayoutInflater inflater = LayoutInflater.from(fr.getContext());
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View dialogLayoutView = inflater.inflate(R.layout.dialog_edit_name, null);

        final TextInputLayout til_taskName = dialogLayoutView.findViewById(R.id.text_input_layout);
        // This one EditText is handed to both the confirm listener and the show listener, so both
        // read the same field.
        final EditText edtTask = til_taskName.getEditText();

        til_taskName.setHint(fr.getString(R.string.new_question));

        builder.setView(dialogLayoutView);
        // Kind 0 makes the listener insert into the eldatra table. The position is stored as the
        // row's number, and the owner's list is then reloaded.
        builder.setPositiveButton(fr.getString(R.string.ok),
                new DialogConfirmListener(
                        fr,
                        edtTask,
                        category,
                        position,
                        0));
        builder.setNegativeButton(fr.getString(com.melverex.pregnancy.R.string.cancel),
                new DismissDialogClickListener(1));

        final Dialog alert = builder.create();
        // The show listener is set before show() so that it is in place when the dialog first
        // appears.
        alert.setOnShowListener(new EmptyFieldShowListener(
                fr,
                edtTask,
                til_taskName,
                1));
        alert.show();
    }
}
