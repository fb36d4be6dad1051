/*
 * Gives shop fragments a back-press handler that returns whatever a BackPressImpl built around the
 * fragment reports.
 */
package com.melverex.pregnancy.fragments;

import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.interfaces.OnBackPressListener;
import com.melverex.pregnancy.utils.BackPressImpl;

public class ShopRootFragment extends Fragment implements OnBackPressListener {

    @Override
    public boolean onBackPressed() {
        return new BackPressImpl(this).onBackPressed();
    }
}
