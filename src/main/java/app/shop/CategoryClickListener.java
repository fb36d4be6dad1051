/*
 * Opens the products screen when a category card is tapped. It passes the tapped row's adapter
 * position as the integer "shop_category", which the products screen takes as the category number.
 */
package app.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.shop.ShopCategoriesFragment;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            ShopCategoriesFragment fragment = this.adapter.fragment;
            // The position is read at click time, not captured at bind time, so it follows any row
            // moves since the holder was bound.
            int position = this.holder.getBindingAdapterPosition();
            Bundle bundle = new Bundle();
            bundle.putInt("shop_category", position);
            NavController controller = NavHostFragment.findNavController(fragment);
            // Navigation happens only when the current destination is known and is not already the
            // products screen, so a second quick tap does not navigate again.
            if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() != R.id.shopProductsFragment) {
                controller.navigate(R.id.action_shopCategoriesFragment_to_shopProductsFragment, bundle);
            }
        } catch (ClassCastException e) {
            // Only ClassCastException is caught and logged; other exceptions from navigation still
            // propagate.
            Log.e("ERROR", e.getMessage());
        }
    }
}
