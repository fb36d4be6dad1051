/*
 * Puts an info action on a profile screen's options menu. On creation it shows the menu's first
 * item, and selecting the item with the info id opens the info activity with a fixed position
 * extra.
 */
package app.home;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.InfoActivity;

public final class InfoMenuProvider implements MenuProvider {

    public final ProfileFragment fragment;

    public InfoMenuProvider(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.core.view.MenuProvider
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // The size check skips an empty menu, where getItem(0) would throw; nothing is inflated
        // here, so the item must already be in the menu.
        if (menu.size() > 0) {
            menu.getItem(0).setVisible(true);
        }
    }

    @Override // androidx.core.view.MenuProvider
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override // androidx.core.view.MenuProvider
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }

    @Override // androidx.core.view.MenuProvider
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        Fragment fragment = this.fragment;
        if (itemId == R.id.action_info) {
            Intent intent = new Intent(fragment.getActivity(), InfoActivity.class);
            // The position goes in as the string "18", not an int, so the receiver must read it
            // with the String getter.
            intent.putExtra("extra_info_position", "18");
            fragment.startActivity(intent);
            return true;
        }
        return false;
    }
}
