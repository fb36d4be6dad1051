package com.melverex.pregnancy.fragments.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopActivity;

import app.ui.screens.ChangeObserver;

import java.util.ArrayList;

import app.pregnancy.db.PregnancyDao;

import app.shop.CategoryAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melverex.pregnancy.model.shop.ShopShareViewModel;

/**
 * Lists shop categories with their icons and product data. Database access comes from the hosting
 * ShopActivity.
 */
public class ShopCategoriesFragment extends Fragment {
    public CategoryAdapter adapter;
    public ShopShareViewModel viewModel;
    public PregnancyDao dbAdapter;

    @Override
    public final void onAttach(Context context) {
        // dbAdapter is taken only from a ShopActivity host. Any other host leaves it null and
        // records an exception.
        super.onAttach(context);
        // Check if the context is an instance of ShopActivity
        if (context instanceof ShopActivity) {
            // Cast context to ShopActivity
            ShopActivity activity = (ShopActivity) context;
            // Use the dbAdapter from the activity
            dbAdapter = activity.dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ShopActivity"));
        }
        // These keys are set whether or not the cast succeeded, so crash reports show whether
        // dbAdapter was set at attach time.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", dbAdapter != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // check if the dbAdapter is null before calling getAllShopProducts
        if (dbAdapter == null) {
            // Reads the activity field again, in case it was still null during onAttach.
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            // try to use the adapter from the activity here as well
            if (requireActivity() instanceof ShopActivity) {
                dbAdapter = ((ShopActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ShopActivity in onViewCreated");
            }
        }

        // Loads products of all categories. dbAdapter must be non-null by this point.
        ArrayList shopItems = dbAdapter.getAllShopProducts();

        // Убедитесь, что используете requireActivity() для получения ViewModelStoreOwner
        viewModel = new ViewModelProvider(requireActivity()).get(ShopShareViewModel.class);

        // Настройка адаптера
        Context context = requireContext();
        // The ShopShareViewModel above comes from the activity's store, so other fragments of the same
        // activity get the same instance.
        adapter = new CategoryAdapter();
        adapter.context = context;
        adapter.products = shopItems;
        adapter.fragment = this;
        adapter.categoryNames = context.getResources().getStringArray(R.array.shop_map_categories); // Загрузка названий категорий
        TypedArray categoryImages = context.getResources().obtainTypedArray(R.array.shop_categories_images);
        // Icons are matched to category names by index. shop_categories_images must list them in
        // the order of shop_map_categories, and an entry with no resource gives 0.
        adapter.categoryIcons = new int[adapter.categoryNames.length];
        for (int i = 0; i < adapter.categoryNames.length; i++) {
            adapter.categoryIcons[i] = categoryImages.getResourceId(i, 0);
        }
        // Icon ids are read before recycle(), after which the TypedArray must not be used.
        categoryImages.recycle();
        // The observation below is bound to the view lifecycle owner, so it ends with this view
        // and a rebuilt view does not add a second subscription.
        recyclerView.setAdapter(adapter);

        // Наблюдение за изменениями
        viewModel.getUpdateCategories().observe(getViewLifecycleOwner(), new ChangeObserver(this, 0));

        // The button belongs to the activity and is shared with ShopProductsFragment. That
        // fragment calls show() for category 0 and hide() otherwise; this screen calls hide().
        if (requireActivity() instanceof ShopActivity) {
            ShopActivity activity = (ShopActivity) requireActivity();
            FloatingActionButton fab = activity.fab;
            if (fab != null) fab.hide();
        }
    }
}
