/*
 * Shows the names of one category in two swipeable tabs, boys first and girls second, and lets the
 * floating button of NamesActivity add a name to the visible tab. newInstance stores the category
 * index. onCreate reads it to set the activity title, and onViewCreated passes it to
 * NamesViewPagerAdapter. The button's click listener is set while the view exists and removed in
 * onDestroyView.
 */
package com.melverex.pregnancy.fragments.names;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.adapter.names.NamesViewPagerAdapter;

public class NamesContainerFragment extends Fragment {

    private ViewPager2 viewPager;
    public static final String NAMES_POSITION = "names_position";
    /**
     * Category index from the arguments; 0 when no arguments were given.
     */
    private int positionNames = 0;
    private FloatingActionButton fab_names;

    public NamesContainerFragment() {
        // Required empty public constructor
    }

    public static NamesContainerFragment newInstance(int namesPos) {
        Bundle args = new Bundle();
        NamesContainerFragment fragment = new NamesContainerFragment();
        args.putInt(NAMES_POSITION, namesPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            positionNames = getArguments().getInt(NAMES_POSITION);

            // An index outside R.array.names_categories is logged and leaves the title unchanged.
            String[] titleArray = getResources().getStringArray(R.array.names_categories);
            try {
                requireActivity().setTitle(titleArray[positionNames]);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("ERROR", e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container_viewpager_tabs,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager2);

        NamesViewPagerAdapter mAdapter = new NamesViewPagerAdapter(
                this, positionNames);
        viewPager.setAdapter(mAdapter);
        // Tab order must match the adapter's pages: position 0 is boys, 1 is girls.
        String[] tabTitle = {
                getResources().getString(R.string.names_boys),
                getResources().getString(R.string.names_girls)
        };

        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabTitle[position])
        ).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        if (requireActivity() instanceof NamesActivity) {
            fab_names = ((NamesActivity) requireActivity()).getFab_names();
        }

        if (fab_names != null) {
            // Only category 1 shows the add button; every other category hides it.
            if (positionNames == 1) {
                fab_names.show();
            } else {
                fab_names.hide();
            }

            fab_names.setOnClickListener(v -> {
                int currentItem = viewPager.getCurrentItem();
                // Page 0 maps to boy and any other page to girl, matching the tab titles.
                String namesType = (currentItem == 0) ? "boy" : "girl";

                // Get the adapter from ViewPager2
                NamesViewPagerAdapter adapter = (NamesViewPagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    // The adapter returns the fragment for the visible page; if it returns null,
                    // the tap does nothing.
                    NamesDataFragment currentFragment = adapter.getFragment(currentItem);
                    if (currentFragment != null) {
                        currentFragment.insertNewName(namesType);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener stops the activity's button from holding this fragment's
        // ViewPager2 after the view is gone.
        if (fab_names != null) {
            fab_names.setOnClickListener(null);
            fab_names = null;
        }
        super.onDestroyView();
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }
}
