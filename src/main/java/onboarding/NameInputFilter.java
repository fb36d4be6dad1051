package onboarding;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters, spaces, hyphens and apostrophes into the onboarding name field.
 */
public final class NameInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetter(c) || c == ' ' || c == '-' || c == '\'') {
                kept.append(c);
            }
        }
        // null keeps the input as typed.
        return kept.length() == end - start ? null : kept;
    }
}
