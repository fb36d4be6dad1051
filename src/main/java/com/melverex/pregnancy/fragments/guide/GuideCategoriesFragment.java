/*
 * Shows the guide's category names in a vertical list and resets the host activity's title
 * whenever it resumes. The names come from the week_guide_categories string array, and tapping a
 * row is left to CategoryAdapter, which gets this fragment and the activity.
 */
package com.melverex.pregnancy.fragments.guide;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.GuideActivity;

import guide.CategoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class GuideCategoriesFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CategoryAdapter categoryAdapter = new CategoryAdapter();
        categoryAdapter.activity = getActivity();
        categoryAdapter.categories = new ArrayList<>(Arrays
                .asList(getResources().getStringArray(R.array.week_guide_categories)));
        // categoriesFragment and listFragment are both set to this same fragment.
        categoryAdapter.categoriesFragment = this;
        categoryAdapter.listFragment = this;
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cast assumes the host is a GuideActivity. Here -1 is passed where the
        // selected-category screen passes a category position. Any ArrayIndexOutOfBoundsException
        // from setTitle is only logged, so the screen still resumes.
        try {
            GuideActivity activity = ((GuideActivity) getActivity());
            activity.setTitle(-1);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("ERROR", e.getMessage());
        }
    }
}
