/*
 * Shows the shop products of one category under a header row, on top of a ShopActivity. onAttach
 * takes the activity's PregnancyDao and records Crashlytics keys about it. onViewCreated reads the
 * category from the arguments and shows or hides the activity's floating button. It then fills the
 * header with the category name and icon, loads that category's products into ProductAdapter with
 * swipe handling, and observes the activity-scoped ShopShareViewModel for product updates. It also
 * points the button's clicks at AddProductClickListener. categoryPosition must be set before the
 * header and the query use it, and onResume re-shows the button for category 0.
 */
package com.melverex.pregnancy.fragments.shop;

import app.bridge.MultiListener;

import app.faq.SwipeActionCallback;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.screens.ChangeObserver;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.pregnancy.db.PregnancyDao;

import app.shop.ProductAdapter;

import app.ui.screens.NavigateClickListener;

import app.ui.screens.AddProductClickListener;

import com.melverex.pregnancy.model.shop.ShopShareViewModel;

public class ShopProductsFragment extends Fragment {
    public ProductAdapter adapter;
    /**
     * Obtained from the activity's ViewModelStore, so it is the same instance
     * ShopCategoriesFragment uses.
     */
    public ShopShareViewModel viewModel;

    /**
     * The activity's button, shared with the category list screen.
     */
    public FloatingActionButton fab;

    /**
     * Set in onAttach, or in onViewCreated if onAttach left it null.
     */
    public PregnancyDao dbAdapter;

    public int categoryPosition;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Check if the context is an instance of ShopActivity
        if (context instanceof ShopActivity) {
            // Cast context to ShopActivity
            ShopActivity activity = (ShopActivity) context;
            // Use the dbAdapter from the activity
            dbAdapter = activity.dbAdapter;
        } else {
            // The failure is only recorded, not thrown, so dbAdapter stays null until
            // onViewCreated tries again.
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ShopActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        // Later crash reports carry whether the DAO was obtained at attach time.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", dbAdapter != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_recycler_view_with_top_item, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button has to be fetched first, because the argument block below shows or hides it.
        if (requireActivity() instanceof ShopActivity) {
            ShopActivity activity = (ShopActivity) requireActivity();
            fab = activity.fab;
        }

        if (getArguments() != null) {
            // A missing key reads as 0. Category 0 gets show() and every other category gets
            // hide(). Without arguments neither call runs, and categoryPosition stays 0.
            categoryPosition = getArguments().getInt("shop_category");
            if(fab != null) {
                if (categoryPosition == 0) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        }

        ConstraintLayout topItemLayout = view.findViewById(R.id.layout_top_item);
        ImageView topItemImage = view.findViewById(R.id.top_item_image);
        ImageView topItemCategoryImage = view.findViewById(R.id.top_item_image_category);
        TextView topItemTitle = view.findViewById(R.id.top_item_title);

        topItemImage.setImageResource(R.drawable.top_item_image);
        // categoryPosition indexes shop_map_categories directly, so position 2 shows the third
        // name. It must lie within that array.
        topItemTitle.setText(requireContext().getResources().
                getStringArray(R.array.shop_map_categories)[categoryPosition]);

        TypedArray categoryImages = requireContext().getResources()
                .obtainTypedArray(R.array.shop_categories_images);
        // The icon falls back to -1 when the entry isn't a resource. Memory and disk caching are
        // both skipped, so the image is decoded from the resource on each load.
        Glide.with(this)
                .load(categoryImages.getResourceId(categoryPosition, -1))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(topItemCategoryImage);
        // The resource id has already been read, so recycling here does not affect the pending
        // load.
        categoryImages.recycle();

        topItemLayout.setOnClickListener(new NavigateClickListener(this));

        RecyclerView recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // check if the dbAdapter is null before calling getShopProductsByCategory

        if (dbAdapter == null) {
            // Repeats the activity lookup from onAttach for the case where the DAO wasn't
            // available then.
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            // try to use the adapter from the activity here as well
            if (requireActivity() instanceof ShopActivity) {
                dbAdapter = ((ShopActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ShopActivity in onViewCreated");
            }
        }

        // Products are queried by the same categoryPosition that the header shows.
        ArrayList shopItems = dbAdapter.getShopProductsByCategory(categoryPosition);

        // Убедитесь, что используете requireActivity() для получения ViewModelStoreOwner
        viewModel = new ViewModelProvider(requireActivity()).get(ShopShareViewModel.class);

        // Настройка адаптера
        adapter = new ProductAdapter();
        adapter.context = requireContext();
        // The MultiListener is built around this fragment.
        adapter.host = new MultiListener(this, 28);
        adapter.products = shopItems;
        adapter.labels = requireContext().getResources().getStringArray(R.array.shop_product_labels);
        recyclerView.setAdapter(adapter);

        // SwipeActionCallback receives the adapter, so swipe gestures on rows act on its products.
        ItemTouchHelper.Callback callback = new SwipeActionCallback(adapter, requireContext());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Наблюдение за изменениями
        viewModel.getUpdateProductsInCategory().observe(getViewLifecycleOwner(), new ChangeObserver(this, 1));

        if(fab != null) {
            // The click listener is reset each time the view is created and is bound to this
            // fragment.
            fab.setOnClickListener(new AddProductClickListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // show() runs only for category 0 and only when the button is not already on screen. This
        // brings it back if it was hidden while this fragment was away, for example by the
        // category list.
        if(fab != null && categoryPosition == 0 && !fab.isShown()) {
            fab.show();
        }
    }
}
