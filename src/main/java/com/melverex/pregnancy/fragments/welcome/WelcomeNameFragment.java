/*
 * Runs the onboarding page that collects the user's name. An input filter accepts only Latin and
 * Cyrillic letters. An empty field shows an error on the layout, and every edit asks the host
 * OnBoardingActivity to refresh its next button. The page is valid once the trimmed text is not
 * empty, and getUserName returns that trimmed text.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.OnBoardingActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.welcome.OnboardingPageValdation;

public class WelcomeNameFragment extends Fragment implements OnboardingPageValdation {
    private TextInputLayout tilWelcomeName;
    private EditText userName;

    public WelcomeNameFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tilWelcomeName = view.findViewById(R.id.tilWelcomeName);
        userName = tilWelcomeName.getEditText();

        // A non-empty insertion is kept only if all of its characters are letters. Otherwise the
        // whole chunk is dropped, so pasting a value with a space or digit, such as Ann Lee,
        // inserts nothing. Empty sources, as sent for deletions, pass through unchanged.
        userName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                if (source.toString().matches("[a-zA-Zа-яА-Я]+")) {
                    return source;
                }
                return "";
            }
        }});

        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is shown only once the field becomes empty, and it is cleared as soon
                // as any character is present.
                if (s.length() == 0) {
                    tilWelcomeName.setError(getResources().getString(R.string.dialog_btn_put_text_not_empty));
                } else {
                    tilWelcomeName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((OnBoardingActivity) requireActivity()).updateNextButtonState();
            }
        });
    }

    /**
     * The next button is refreshed each time the page resumes, so it matches the field content
     * when the user returns to this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("WELCOME_TAG", "isDataValid " + isDataValid());
        ((OnBoardingActivity) requireActivity()).updateNextButtonState();
    }

    /**
     * Requires the view to exist, because userName is assigned only in onViewCreated.
     */
    public String getUserName() {
        return userName.getText().toString().trim();
    }


    /**
     * Returns false rather than throwing when called before the view has been created.
     */
    @Override
    public boolean isDataValid() {
        return (userName != null) && (userName.getText() != null) && (!userName.getText().toString().trim().isEmpty());
    }
}
