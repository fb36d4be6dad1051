package com.applovin.impl;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.home.ProfileFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

/**
 * The app's dialog show listeners (an R8 lambda group moved into this package). Kind 1: the
 * profile name dialog. Like EmptyFieldShowListener, an empty name disables the positive button and
 * shows the error; a watcher then keeps both in step while typing.
 */
public final class ProfileNameShowListener implements DialogInterface.OnShowListener {

    public final ProfileFragment fragment;
    public final TextView input;
    public final TextInputLayout layout;
    public final int kind;

    public ProfileNameShowListener(ProfileFragment fragment, TextView input, TextInputLayout layout, int kind) {
        this.fragment = fragment;
        this.input = input;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            default: {
                // The button exists only once the dialog is shown.
                Button button = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                if (input.length() == 0) {
                    button.setEnabled(false);
                    layout.setError(fragment.getResources().getString(R.string.error_message));
                }
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() == 0) {
                            button.setEnabled(false);
                            layout.setError(fragment.getResources().getString(R.string.error_message));
                            return;
                        }
                        button.setEnabled(true);
                        layout.setErrorEnabled(false);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
            }
        }
    }
}
