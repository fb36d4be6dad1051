/*
 * Sets up empty-input checking when a single-field dialog first appears. On show it fetches the
 * positive button, and if the EditText is empty it disables that button and puts an error on the
 * TextInputLayout. It then attaches an EmptyFieldTextWatcher that repeats the check on every edit.
 * The mode tells which concrete type the owner is, and the owner serves only as the source of the
 * error string: fragments supply resources directly, most adapters through their context field and
 * VisitAdapter through its activity field. The listener passes itself to the watcher, which reads
 * owner and layout back from it, so both classes must agree on the mode mapping.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.eldatra.EldaTraAdapter;
import app.crashlytics.EntryListFragment;
import app.listitems.HospitalBagAdapter;
import app.names.ui.NamesDataFragment;
import app.questions.QuestionListFragment;
import app.questions2.CategoryAdapter;
import app.shop.ProductAdapter;
import app.todo.ui.EditableTaskAdapter;
import app.visit.VisitAdapter;
import eldatra.EldaTraListFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

public final class EmptyFieldShowListener implements DialogInterface.OnShowListener {
    /**
     * Chooses the owner cast and the watcher mode; an owner of the wrong type for its mode fails
     * with ClassCastException when the dialog shows.
     */
    public final int mode;
    /**
     * Typed as Object because the owner class differs per mode; EmptyFieldTextWatcher reads it
     * again later.
     */
    public final Object owner;
    public final EditText input;
    /**
     * Receives the error text; the watcher turns it off once text is present.
     */
    public final TextInputLayout layout;

    public EmptyFieldShowListener(Object owner, EditText input, TextInputLayout layout, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.layout = layout;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Every case follows the same three steps (get the positive button, mark an empty field,
        // attach the watcher); only the owner cast and the watcher mode differ.
        switch (mode) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE; AlertDialog creates its buttons only
                // while showing, so they are looked up here rather than when the dialog is built.
                Button dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                EditText editText = input;
                // A field that already holds text leaves the button enabled and shows no error.
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((BagFragment) owner).getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                // The watcher gets this listener, the same button and a watcher mode; for modes 0
                // to 3 the two modes are equal.
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 0));
                return;
            case 1:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((EldaTraListFragment) owner).getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 1));
                // Behaves the same as return, since nothing follows the switch.
                break;
            case 2:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    // For adapter owners the string is read through their context field;
                    // VisitAdapter further down uses its activity field instead.
                    String string = ((HospitalBagAdapter) owner).context.getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 2));
                return;
            case 3:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((EldaTraAdapter) owner).context.getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 3));
                return;
            case 4:
                NamesDataFragment namesDataFragment = (NamesDataFragment) owner;
                TextInputLayout textInputLayout = layout;
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                String string2;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    // The fragment may already be detached when the dialog shows
                    try {
                        string2 = namesDataFragment.getResources().getString(R.string.error_message);
                        textInputLayout.setError(string2);
                    } catch (IllegalStateException exc) {
                        try {
                            string2 = namesDataFragment.getActivity().getString(R.string.error_message);
                            textInputLayout.setError(string2);
                        } catch (NullPointerException e) {
                            textInputLayout.setError("Please enter the text!");
                        }
                    }
                }
                // From here on the watcher mode is this mode plus 2, because watcher modes 4 and 5
                // belong to DialogShowListener: mode 4 maps to 6, mode 11 to 13 and default to 14.
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 6));
                return;
            case 5:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    // Fragment.getString reads the same resources as getResources().getString, so
                    // this case differs from the others only in form.
                    String string = ((QuestionListFragment) owner).getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 7));
                return;
            case 6:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((ShopProductsFragment) owner).getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 8));
                return;
            case 7:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((EntryListFragment) owner).getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 9));
                return;
            case 8:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((CategoryAdapter) owner).context.getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 10));
                return;
            case 9:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((ProductAdapter) owner).context.getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 11));
                return;
            case 10:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((EditableTaskAdapter) owner).context.getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 12));
                return;
            case 11:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((VisitAdapter) owner).activity.getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 13));
                return;
            // Reached for mode 12 and for any other unlisted value, so every such owner must be a
            // VisitActivity.
            default:
                dialogButton = ((AlertDialog) dialogInterface).getButton(-1);
                editText = input;
                if (editText.length() == 0) {
                    dialogButton.setEnabled(false);
                    String string = ((VisitActivity) owner).getResources().getString(R.string.error_message);
                    layout.setError(string);
                }
                // The watcher's default branch, which mode 14 reaches, also casts the owner to
                // VisitActivity.
                editText.addTextChangedListener(new EmptyFieldTextWatcher(this, dialogButton, 14));
        }
    }
}
