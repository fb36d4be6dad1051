/*
 * Keeps the note editor's error and save button in step with the text: empty text shows an error
 * and disables saving. Any other text clears the error and enables saving. Only onTextChanged
 * acts; the other two callbacks are empty.
 */
package app.listeners3;

import android.text.Editable;
import android.text.TextWatcher;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NoteAddActivity;

public final class NoteTextWatcher implements TextWatcher {
    public final NoteAddActivity activity;

    public NoteTextWatcher(NoteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        NoteAddActivity activity = this.activity;
        // s is the whole current text, so a length of 0 means the field is empty after this edit,
        // not that the edit removed nothing.
        if (s.length() == 0) {
            activity.inputLayout.setError(activity.getResources().getString(R.string.note_empty_error));
            activity.saveButton.setEnabled(false);
        } else {
            // setErrorEnabled(false) removes the error text and its reserved space. Setting the
            // error again above turns it back on.
            activity.inputLayout.setErrorEnabled(false);
            activity.saveButton.setEnabled(true);
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
