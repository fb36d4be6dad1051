/*
 * Opens the guide list screen for a tapped category through the Navigation component, passing the
 * row's current adapter position as "guide_category_position". The nav controller is found from
 * the categories fragment's activity using the fragment_guide_buttons host id.
 */
package guide;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.melverex.pregnancy.R;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        try {
            fragment = adapter.categoriesFragment;
            int guidePosition = holder.getBindingAdapterPosition();
            Bundle args = new Bundle();
            args.putInt("guide_category_position", guidePosition);

            NavController navController = Navigation.findNavController(fragment.requireActivity(), R.id.fragment_guide_buttons);
            navController.navigate(R.id.guideListFragment, args);
        } catch (ClassCastException e) {
            Log.e("ERROR", e.getMessage());
        }
    }
}
