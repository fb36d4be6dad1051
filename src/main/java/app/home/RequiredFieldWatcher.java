/*
 * Keeps a ProfileFragment dialog button in step with its text field: empty text disables the
 * button and shows note_empty_error on the layout, while any text enables it and clears the error.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

public final class RequiredFieldWatcher implements TextWatcher {
    public final ProfileFragment owner;
    public final Button button;
    public final TextInputLayout layout;

    public RequiredFieldWatcher(ProfileFragment fragment, Button button, TextInputLayout layout) {
        this.owner = fragment;
        this.button = button;
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so deleting back to empty disables the button again.
        if (s.length() == 0) {
            this.button.setEnabled(false);
            String errorText = owner.getString(R.string.note_empty_error);
            this.layout.setError(errorText);
        } else {
            this.button.setEnabled(true);
            // setErrorEnabled(false) removes the error text rather than just changing it.
            this.layout.setErrorEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
