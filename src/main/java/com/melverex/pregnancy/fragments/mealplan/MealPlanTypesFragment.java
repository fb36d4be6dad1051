/*
 * Lists the meal plan type names from the meal_plan_types string array in a vertical RecyclerView.
 * MealPlanTypesAdapter gets the host activity and this fragment, so row handling happens there.
 */
package com.melverex.pregnancy.fragments.mealplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.mealplan.adapter.MealPlanTypesAdapter;

public class MealPlanTypesFragment extends Fragment {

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
        MealPlanTypesAdapter mealPlanTypesAdapter = new MealPlanTypesAdapter();
        mealPlanTypesAdapter.activity = getActivity();
        // The names are copied into an ArrayList, so the adapter holds a resizable list, not the
        // fixed-size Arrays.asList view.
        mealPlanTypesAdapter.items = new ArrayList<>(Arrays
                .asList(getResources().getStringArray(R.array.meal_plan_types)));
        // typesFragment and fragment both refer to this same fragment.
        mealPlanTypesAdapter.typesFragment = this;
        mealPlanTypesAdapter.fragment = this;
        recyclerView.setAdapter(mealPlanTypesAdapter);
    }
}
