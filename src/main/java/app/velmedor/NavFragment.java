/*
 * Hosts a nested navigation graph and intercepts back presses for it. onViewCreated finds the
 * child NavHostFragment, stores its controller, publishes the controller through navControllerData
 * and registers a variant-0 BackPressedCallback tied to the view lifecycle. onResume and onPause
 * switch that callback on and off, so it acts only while this fragment is resumed.
 */
package app.velmedor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.melverex.pregnancy.R;

public class NavFragment extends Fragment {
    public BackPressedCallback backCallback;
    public NavController navController;
    public final MutableLiveData<NavController> navControllerData = new MutableLiveData<>();
    /**
     * The container id of the child NavHostFragment inside the inflated layout; the lookup goes
     * through the child fragment manager, not the activity's.
     */
    public final int navHostId = R.id.fragmentMealPlanTabContainerTabPage;

    public NavFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_nav_child_fragment_meal_plan_tab_container, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // backCallback is assigned in onViewCreated, which runs before onResume and onPause for a
        // view that has been created.
        backCallback.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        backCallback.setEnabled(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Fragment navHostFragment = getChildFragmentManager().findFragmentById(navHostId);
        if (navHostFragment != null) {
            this.navController = ((NavHostFragment) navHostFragment).getNavController();
        } else {
            // A missing host leaves the controller null, and that null is still published to
            // observers.
            this.navController = null;
        }
        this.navControllerData.setValue(this.navController);

        this.backCallback = new BackPressedCallback(this, 0);
        // Tying the callback to the view lifecycle removes it when the view is destroyed, and a
        // new one is added when the view is recreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    }
}
