/*
 * Shows the selected shopping products in a RecyclerView with swipe actions, an empty-state tip
 * and live refresh. It takes its PregnancyDao from the hosting ShopActivity in onAttach, tries
 * again in onViewCreated if it is still missing, and logs to Crashlytics when neither works.
 * onViewCreated builds the ShoppingListAdapter from a copy of the selected products, attaches a
 * SwipeActionCallback, and registers ChangeObserver kind 2 on the to-buy LiveData of the shared
 * view model. The activity's floating button is hidden when the view is created and again on each
 * resume.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.bridge.MultiListener;
import app.faq.SwipeActionCallback;
import app.pregnancy.db.PregnancyDao;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;
import app.shop.ShoppingListAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopActivity;

import java.util.ArrayList;

public class ShopListFragment extends Fragment {
    public ShoppingListAdapter adapter;
    public FloatingActionButton addButton;
    public TextView emptyView;
    public PregnancyDao dbHelper;
    public ShopShareViewModel viewModel;

    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShopActivity) {
            dbHelper = ((ShopActivity) context).dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ShopActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        // Stores whether the DAO was found as a Crashlytics key, so later crash reports carry the
        // attach state.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", dbHelper != null);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_shop_list, viewGroup, false);
    }

    public final void onResume() {
        super.onResume();
        // addButton is set only in onViewCreated when the host is a ShopActivity, so it can be
        // null here.
        if (addButton != null && addButton.isShown()) {
            addButton.hide();
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = view.findViewById(R.id.shopListItemsRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        emptyView = view.findViewById(R.id.empty_category_tip);
        // A second lookup for when onAttach got a context that was not a ShopActivity; it fills
        // dbHelper only if requireActivity is a ShopActivity.
        if (dbHelper == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof ShopActivity) {
                dbHelper = ((ShopActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ShopActivity in onViewCreated");
            }
        }
        ArrayList selectedShopProducts = dbHelper.getSelectedShopProducts();
        // The adapter gets its own copy, so it does not share the list object returned by the
        // query.
        ArrayList arrayList = new ArrayList(selectedShopProducts);
        // Activity-scoped, so fragments of this activity that fetch ShopShareViewModel this way share
        // one instance and its refreshEvent.
        viewModel = new ViewModelProvider(requireActivity()).get(ShopShareViewModel.class);
        FragmentActivity activity = requireActivity();
        Context context = requireContext();
        MultiListener multiListener = new MultiListener(this, 29);
        ShoppingListAdapter shoppingListAdapter = new ShoppingListAdapter();
        shoppingListAdapter.activity = activity;
        shoppingListAdapter.host = multiListener;
        shoppingListAdapter.context = context;
        shoppingListAdapter.products = arrayList;
        // The adapter also gets the full string array of product calculation method labels from
        // resources.
        shoppingListAdapter.labels = context.getResources().getStringArray(R.array.product_calc_method_list_full);
        this.adapter = shoppingListAdapter;
        recyclerView.setAdapter(shoppingListAdapter);
        // 0 shows and 8 (GONE) hides the empty-category tip, based on the list loaded at creation.
        emptyView.setVisibility(arrayList.isEmpty() ? 0 : 8);
        ShoppingListAdapter shoppingListAdapter2 = this.adapter;
        Context swipeContext = requireContext();
        SwipeActionCallback swipeActionCallback = new SwipeActionCallback(shoppingListAdapter2, swipeContext);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeActionCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Bound to the view lifecycle; each time the to-buy LiveData is set, for example after
        // DialogConfirmListener adds a product, ChangeObserver kind 2 reloads the selected
        // products and toggles the tip again.
        viewModel.getUpdateProductsToBuy().observe(getViewLifecycleOwner(), new ChangeObserver(this, 2));
        // Keeps a reference to the activity's floating button and hides it while this list is
        // shown; onResume hides it again.
        if (requireActivity() instanceof ShopActivity) {
            FloatingActionButton fab = ((ShopActivity) requireActivity()).fab;
            addButton = fab;
            if (fab != null) {
                fab.hide();
            }
        }
    }
}
