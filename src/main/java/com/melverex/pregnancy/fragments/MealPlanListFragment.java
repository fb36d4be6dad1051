/*
 * Takes a meal plan position through its arguments, stores it in onCreate, and shows the meal plan
 * list layout.
 */
package com.melverex.pregnancy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.R;

public class MealPlanListFragment extends Fragment {
    /**
     * Argument key shared by newInstance when writing and onCreate when reading.
     */
    private static final String POSITION_MP="position_meal_plan";

    private int mp_position;
    //1. create new instance
    public static MealPlanListFragment newInstance(Integer mpPosition){
        // The position is kept in the arguments Bundle so it survives re-creation; a null Integer
        // would fail when putInt unboxes it.
        MealPlanListFragment meal_planListFragment=new MealPlanListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(POSITION_MP,mpPosition);
        meal_planListFragment.setArguments(bundle);

        return meal_planListFragment;
    }

    //2. get the received argument
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            // getInt without a default returns 0 when the key is missing.
            mp_position=getArguments().getInt(POSITION_MP);
        }
    }

    //3. inflate the fragment
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meal_plan_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
