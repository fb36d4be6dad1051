/*
 * Handles only the Done action on the name field: it saves the name through the fragment, drops
 * focus and hides the keyboard, returning true to consume the action.
 */
package onboarding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeNameFragment;

/**
 * The keyboard's "Done" on WelcomeNameFragment's name field saves the name and closes the keyboard.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final WelcomeNameFragment fragment;

    public EditorActionListener(WelcomeNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other action returns false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        fragment.saveName();
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the keyboard is then left as is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
