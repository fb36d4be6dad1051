/*
 * Hosts a nested navigation graph and exposes its NavController, both as a field and through
 * navControllerLiveData, once the view exists. After view creation it registers a
 * BackPressedCallback with the activity's dispatcher, bound to the view lifecycle. The callback is
 * enabled only between onResume and onPause.
 */
package app.ui.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.velmedor.BackPressedCallback;

import com.melverex.pregnancy.R;

public class NavFragment extends Fragment {

    public BackPressedCallback backPressCallback;

    public final int containerId = R.id.fragment_container;

    public NavController navController;
    public final MutableLiveData navControllerLiveData = new MutableLiveData<>();

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_nav, viewGroup, false);
    }

    /**
     * backPressCallback is set only in onViewCreated, so this assumes the view was created before
     * the fragment pauses or resumes.
     */
    public final void onPause() {
        super.onPause();
        this.backPressCallback.setEnabled(false);
    }

    public final void onResume() {
        super.onResume();
        this.backPressCallback.setEnabled(true);
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // findFragmentById returns null when no fragment sits at containerId; null is then stored
        // and posted to the LiveData.
        NavHostFragment fragment = (NavHostFragment) getChildFragmentManager().findFragmentById(this.containerId);
        NavController controller = null;
        if (fragment != null) {
            controller = fragment.getNavController();
        }
        this.navController = controller;
        this.navControllerLiveData.setValue(controller);
        BackPressedCallback backPressedCallback = new BackPressedCallback(this, 1);
        this.backPressCallback = backPressedCallback;
        // Bound to the view lifecycle owner, so the dispatcher drops the callback when this
        // fragment's view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), this.backPressCallback);
    }
}
