/*
 * Hosts a two-tab pager of boy and girl names for one category index. onCreate reads the index and
 * sets the activity title from list_names. onViewCreated builds a NamesPagerAdapter for that
 * index, binds the tab titles through TabLayoutMediator and sets the host's add button. The button
 * is shown only for the index-1 category.
 */
package app.names.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import app.click.ClickDispatcher;
import app.listeners3.StringItemBinder;
import app.names.ui2.NamesPagerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;

public class NamesPagerFragment extends Fragment {
    public ViewPager2 pager;
    public FloatingActionButton fab;
    /**
     * Category index. It stays 0 when the fragment has no arguments.
     */
    public int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 if the key is missing, so the title then comes from the first
            // category.
            position = getArguments().getInt("names_position");
            String[] names = getResources().getStringArray(R.array.list_names);
            try {
                // An index outside list_names is only logged, and the activity keeps its previous
                // title.
                requireActivity().setTitle(names[position]);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("ERROR", e.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.names_pager_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TabLayout tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.viewpager);

        // The adapter receives the category index, so both tabs show names from the same category.
        NamesPagerAdapter adapter = new NamesPagerAdapter(this, position);
        pager.setAdapter(adapter);

        String[] tabTitles = {
                getResources().getString(R.string.boy),
                getResources().getString(R.string.girl)
        };
        // Tab labels come from tabTitles by position: tab 0 is boy and tab 1 is girl.
        new TabLayoutMediator(tabs, pager, new StringItemBinder(tabTitles, 22)).attach();
        pager.registerOnPageChangeCallback(new NamesPageChangeListener());

        if (requireActivity() instanceof NamesActivity)
            fab = ((NamesActivity) requireActivity()).addButton;

        if (fab != null) {
            // Only category 1 shows the fab. Every other index hides it, as the list screen does.
            if (position == 1)
                fab.show();
            else
                fab.hide();
            // The click handler is set even when the button is hidden, so it is ready if the
            // button is shown again.
            fab.setOnClickListener(new ClickDispatcher(this, 16));
        }
    }
}
