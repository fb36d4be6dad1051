/*
 * Navigates from the shop products screen to the shop categories screen when clicked, using the
 * NavController found for the given fragment.
 */
package app.ui.screens;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

public final class NavigateClickListener implements View.OnClickListener {
    public final ShopProductsFragment fragment;

    public NavigateClickListener(ShopProductsFragment shopProductsFragment) {
        this.fragment = shopProductsFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // findNavController resolves the controller from the fragment's NavHostFragment ancestors.
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_shopProductsFragment_to_shopCategoriesFragment);
    }
}
