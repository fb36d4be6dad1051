/*
 * Lists the shop products that the database adapter reports as selected, and keeps that list in
 * step with other pages through an activity-scoped ShopShareViewModel. onAttach and onViewCreated
 * get the adapter from ShopListActivity and leave Crashlytics breadcrumbs when it is missing.
 * onViewCreated then builds the list adapter, attaches swipe handling, and observes the view
 * model's update event, which reloads the list from the database. It also hides the activity's
 * floating action button, and onResume hides the button again if it is showing when the page
 * returns.
 */
package com.melverex.pregnancy.fragments.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopListActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.shop.ShopToBuyRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.shop.ShopProductModel;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;

import java.util.ArrayList;
import java.util.List;

public class ShopToBuyFragment extends Fragment {
    private ShopToBuyRVAdapter shopAdapter;
    private ShopShareViewModel shareViewModel;
    private DBAdapter mDBAdapter;
    private FloatingActionButton fab_shop;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The database adapter belongs to the host activity; any other host leaves the field null
        // and only records a non-fatal exception.
        if (context instanceof ShopListActivity) {
            ShopListActivity activity = (ShopListActivity) context;
            mDBAdapter = activity.getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                    new RuntimeException("Expected ShopActivity"));
        }

      // These crash-report keys tell later reports which fragment was attached and whether the
      // adapter was available at that point.
      FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvMain = view.findViewById(R.id.recyclerViewContainer);
        rvMain.setLayoutManager(new LinearLayoutManager(requireContext()));

        // A fallback lookup for when onAttach did not get the adapter; a log line marks that this
        // path was taken.
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");

            if (requireActivity() instanceof ShopListActivity) {
                ShopListActivity activity = (ShopListActivity) requireActivity();
                mDBAdapter = activity.getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ShopActivity in onViewCreated");
            }
        }

        // The selected products are copied into a new ArrayList, so the adapter starts with its
        // own mutable list rather than the object returned by the database adapter.
        List<ShopProductModel> listProductSelected =
                new ArrayList<>(mDBAdapter.getListProductSelected());
        // Scoping the ViewModelProvider to the activity gives each fragment of this activity the
        // same ShopShareViewModel, and that shared instance carries update events between pages.
        // The adapter also receives it, so it can raise those events.
        shareViewModel = new ViewModelProvider(requireActivity())
                .get(ShopShareViewModel.class);
        shopAdapter = new ShopToBuyRVAdapter(requireActivity(), requireContext(), mDBAdapter,
                listProductSelected, shareViewModel);

        rvMain.setAdapter(shopAdapter);


        ItemTouchHelper helper = new ItemTouchHelper(new SwipeToCallback(shopAdapter, requireContext()));
        helper.attachToRecyclerView(rvMain);

        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // avoids piling up observers when the view is recreated. Each event reloads the whole
        // list.
        shareViewModel.getUpdateProductsToBuy().observe(
                getViewLifecycleOwner(), new Observer<Void>() {
                    @Override
                    public void onChanged(Void v) {
                        updateData();
                    }
                });

        // The button belongs to the activity. It is kept in a field so onResume can hide it again,
        // and it is hidden whenever this page's view is created.
        if ( requireActivity() instanceof ShopListActivity) {
            ShopListActivity activity = (ShopListActivity) requireActivity();
            fab_shop = activity.getFab_shop();

            if (fab_shop != null) {
                fab_shop.hide();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // hide() is called only when the button is visible, so a button that is already hidden is
        // left alone.
        if (fab_shop != null && fab_shop.isShown()) {
            fab_shop.hide();
        }
    }

    /**
     * Replaces the adapter's data with a fresh database read. notifyDataSetChanged rebinds every
     * row because no per-item difference is computed. Unlike in onViewCreated, the list is passed
     * on without copying.
     */
    private void updateData() {
        List<ShopProductModel> listProductSelected = mDBAdapter.getListProductSelected();
        shopAdapter.setDataList(listProductSelected);
        shopAdapter.notifyDataSetChanged();
    }
}
