/*
 * Hosts a nested navigation graph for the shopping list and makes the back button move inside that
 * graph before it leaves it. onViewCreated finds the child NavHostFragment, publishes its
 * NavController through LiveData, and registers a back callback tied to the view lifecycle.
 * onResume and onPause turn that callback on and off, so back is intercepted only while this
 * fragment is resumed. Both depend on onViewCreated having created the callback first.
 */
package com.melverex.pregnancy.fragments.shop;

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

public class ShopListNavHostFragment extends Fragment {
    /**
     * Holds the nested controller for other components to observe; it is set again each time the
     * view is created and holds null if the child host is not found.
     */
    private MutableLiveData<NavController> listNavController = new MutableLiveData<>();
    private int nestedNavHostFragmentId = R.id.nested_nav_host_fragment_shop_list;
    private OnBackPressedCallback onBackPressedCallback;
    private NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_list_nav_host, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavHostFragment navHostFragment = (NavHostFragment)
                getChildFragmentManager().findFragmentById(nestedNavHostFragmentId);
        navController = (navHostFragment != null) ? navHostFragment.getNavController() : null;
        listNavController.setValue(navController);
        listenOnBackPressed();
    }

    private void listenOnBackPressed() {
        // Created disabled; onResume turns it on.
        onBackPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                // At the nested graph's start destination, the callback disables itself, hands the
                // press back to the dispatcher so the next enabled callback or the activity
                // default handles it, then re-enables itself. Without the disable, the dispatcher
                // would call this same callback again.
                if (navController != null && navController.getCurrentDestination().getId() ==
                        navController.getGraph().getStartDestinationId() ) {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                } else {
                    // On any deeper destination, back pops one level inside the nested graph.
                    navController.navigateUp();
                }
            }
        };
        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed, so a recreated view does not add a second one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        onBackPressedCallback.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onBackPressedCallback.setEnabled(false);
    }

    public MutableLiveData<NavController> getListNavController() { return listNavController; }
}
