/*
 * Hosts a nested navigation graph and makes back presses walk back through it. onViewCreated finds
 * the child NavHostFragment and publishes its NavController through a LiveData for other
 * components to observe. It also registers a back callback tied to the view lifecycle. The
 * callback is enabled only between onResume and onPause, so back is intercepted only while this
 * fragment is resumed.
 */
package com.melverex.pregnancy.fragments.mealplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.melverex.pregnancy.R;

public class MealPlanMoreNavHostFragment extends Fragment {

    /**
     * Holds the nested controller once the view exists; the value is null if the child nav host is
     * not found.
     */
    private MutableLiveData<NavController> moreNavController = new MutableLiveData<>();

    private OnBackPressedCallback onBackPressedCallback;
    private NavController navController;

    private int nestedNavHostFragmentId = R.id.nested_nav_host_fragment_mp_more;

    public MealPlanMoreNavHostFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_meal_plan_more_nav_host, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavHostFragment navHostFragment = (NavHostFragment) getChildFragmentManager()
                .findFragmentById(nestedNavHostFragmentId);

        navController = (navHostFragment != null) ? navHostFragment.getNavController() : null;

        moreNavController.setValue(navController);
        listenOnBackPressed();
    }

    private void listenOnBackPressed() {
        // Created disabled; onResume enables it. At the nested graph's start destination, the
        // callback disables itself and re-dispatches back so the next handler, such as the
        // activity, acts, then re-enables itself. At any other destination it navigates up within
        // the nested graph.
        onBackPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                // At the start destination, let the activity handle back; otherwise navigate up
                if (navController != null &&
                        navController.getCurrentDestination().getId()
                                == navController.getGraph().getStartDestinationId()) {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                } else {
                    navController.navigateUp();
                }
            }
        };

        // Using the view lifecycle owner removes the callback when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so the callback is already assigned here.
        onBackPressedCallback.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onBackPressedCallback.setEnabled(false);
    }

    public MutableLiveData<NavController> getMoreNavController() {
        return moreNavController;
    }
}
