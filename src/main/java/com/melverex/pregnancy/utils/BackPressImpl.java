package com.melverex.pregnancy.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melverex.pregnancy.interfaces.OnBackPressListener;

/**
 * Back handling for a fragment that keeps pages on its child back stack: a press pops the top
 * entry. Returns false when the stack is empty, so the caller handles back itself.
 */
public class BackPressImpl implements OnBackPressListener {
    private final Fragment parentFragment;

    public BackPressImpl(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childManager = parentFragment.getChildFragmentManager();
        if (childManager.getBackStackEntryCount() == 0) {
            return false;
        }
        childManager.popBackStack();
        return true;
    }
}
