/*
 * Hosts the shop screens in a child container. On creation it places a ShopCategoriesFragment
 * there, and requestFragmentTransaction swaps in a ShopDetailsFragment for a chosen category,
 * recording the swap on the back stack.
 */
package com.melverex.pregnancy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melverex.pregnancy.R;

public class ShopParentFragment extends ShopRootFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_parent, container, false);

        // The tag lookup keeps a second categories fragment from being added when the child
        // manager already holds one, such as after the view is recreated.
        Fragment shop_category_Fragment = getChildFragmentManager().findFragmentByTag("Shop_Categories_Fragment");
        if (shop_category_Fragment == null) {
            ShopCategoriesFragment shopCategoriesFragment = new ShopCategoriesFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container_shop, shopCategoriesFragment, "Shop_Categories_Fragment").commit();
        }
        return view;
    }

    public void requestFragmentTransaction(int category) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        ShopDetailsFragment detailsFragment = new ShopDetailsFragment();

        Bundle bundle = new Bundle();
        // The key must match the one ShopDetailsFragment reads in onCreateView.
        bundle.putInt("shop_category_position", category);
        detailsFragment.setArguments(bundle);
        transaction.replace(R.id.container_shop, detailsFragment, "Shop_Detail_Fragment");
        // Keeping the transaction on the back stack lets popping it return to the categories
        // fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
