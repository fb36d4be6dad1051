/*
 * Shows the meal plans handed over in the fragment arguments as a vertical list. onCreate reads a
 * DayItem array stored under "MP_OBJECT". onViewCreated then copies it into a list for
 * MealPlanItemsAdapter, along with the host activity and this fragment.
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

import app.mealplan.adapter.MealPlanItemsAdapter;

import app.records.DayItem;

public class MealPlanTypeSelectedFragment extends Fragment {
    /**
     * Stays null when the fragment has no arguments.
     */
    public  DayItem[] mealPlans;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mealPlans = (DayItem[]) getArguments()
                    .getSerializable("MP_OBJECT");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without meal plans the adapter receives null rather than an empty list.
        ArrayList<DayItem> mealPlanItems = null;
        if(mealPlans != null) {
            // Arrays.asList gives a fixed-size view backed by the array, so the copy hands the
            // adapter its own resizable list.
            mealPlanItems = new ArrayList<>(Arrays.asList(mealPlans));
        }
        RecyclerView recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MealPlanItemsAdapter mealPlanItemsAdapter = new MealPlanItemsAdapter();
        mealPlanItemsAdapter.activity = getActivity();
        mealPlanItemsAdapter.items = mealPlanItems;
        mealPlanItemsAdapter.fragment = this;
        recyclerView.setAdapter(mealPlanItemsAdapter);
    }
}
