/*
 * Runs when one of CalendarFragment's text dialogs appears. It gets the OK button, which exists
 * only once the dialog is shown, and disables it with a field_required error if the field starts
 * empty. It then attaches an EmptyFieldTextWatcher to follow later edits.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.EmptyFieldTextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CalendarFragment fragment;
    public final EditText input;
    public final TextInputLayout layout;
    public final int mode;

    public DialogShowListener(CalendarFragment fragment, EditText input, TextInputLayout layout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.input = input;
        this.layout = layout;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The two modes differ only in the watcher mode, 4 or 5.
        switch (mode) {
            case 0 -> {
                Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // A prefilled, non-empty field leaves OK enabled and shows no error.
                if (input.length() == 0) {
                    positiveButton.setEnabled(false);
                    String errorText = fragment.getResources().getString(R.string.field_required);
                    layout.setError(errorText);
                }
                // Added after the initial check, so the starting state does not wait for a text
                // change.
                input.addTextChangedListener(new EmptyFieldTextWatcher(this, positiveButton, 4));
            }
            default -> {
                Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                if (input.length() == 0) {
                    positiveButton.setEnabled(false);
                    String errorText = fragment.getResources().getString(R.string.field_required);
                    layout.setError(errorText);
                }
                input.addTextChangedListener(new EmptyFieldTextWatcher(this, positiveButton, 5));
            }
        }
    }
}
