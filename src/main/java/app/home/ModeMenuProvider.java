/*
 * Menu provider in which every mode hides the first menu item when the menu has any items. It
 * never handles a selection: it returns false, so the click is left for other handlers. The mode
 * value is kept, but every branch does the same thing, so it changes nothing.
 */
package app.home;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

public final class ModeMenuProvider implements MenuProvider {

    /**
     * Set by the caller; HomeFragment passes 4, which lands in the default branches.
     */
    public final int mod;

    public ModeMenuProvider(int mod) {
        this.mod = mod;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (mod) {
            case 0: {
                // Guards against an empty menu, where getItem(0) would throw.
                if (menu.size() > 0) {
                    menu.getItem(0).setVisible(false);
                }
                break;
            }
            case 1: {
                if (menu.size() > 0) {
                    menu.getItem(0).setVisible(false);
                }
                break;
            }
            case 2: {
                if (menu.size() > 0) {
                    menu.getItem(0).setVisible(false);
                }
                break;
            }
            case 3: {
                if (menu.size() > 0) {
                    menu.getItem(0).setVisible(false);
                }
                break;
            }
            default: {
                if (menu.size() > 0) {
                    menu.getItem(0).setVisible(false);
                }
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {

        // Every mode returns false, so no item is consumed here.
        switch (mod) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            default:
                return false;
        }
    }
}
