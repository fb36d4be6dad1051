/*
 * Supplies the pages of a ViewPager2 from one of two fixed sets chosen at construction. A tabType
 * of 0 gives three pages: the to-do list, the pregnancy week and the entry list. Any other value
 * gives two: the weight page and the weight chart. getItemCount returns 3 or 2 to match, and
 * FragmentStateAdapter only asks createFragment for positions below that count.
 */
package app.todo.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.crashlytics.EntryListFragment;
import app.crashlytics.PregnancyWeekFragment;
import app.crashlytics.ToDoListFragment;
import app.weight.WeightChartFragment;
import app.weight.WeightFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {

    /**
     * Set once at construction, so showing the other set of pages takes a new adapter.
     */
    public final int tabType;

    public TabPagerAdapter(FragmentActivity fa, int type) {
        super(fa);
        this.tabType = type;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment f;
        // To add a page, add a case here and raise the matching count in getItemCount at the same
        // time.
        switch (tabType) {
            case 0:
                switch (position) {
                    case 0:
                        f = new ToDoListFragment();
                        break;
                    case 1:
                        f = new PregnancyWeekFragment();
                        break;
                    case 2:
                        f = new EntryListFragment();
                        break;
                    default:
                        f = null;
                        break;
                }
                return f;
            default:
                switch (position) {
                    case 0:
                        f = new WeightFragment();
                        break;
                    case 1:
                        f = new WeightChartFragment();
                        break;
                    default:
                        f = null;
                        break;
                }
                return f;
        }
    }

    @Override
    public int getItemCount() {
        switch (tabType) {
            case 0: return 3;
            default: return 2;
        }
    }
}
