/*
 * Lists the rows returned by DBAdapter.getListProductData in a RecyclerView. The database helper
 * comes from a hosting ShopListActivity, whose shared floating button is hidden. getList builds an
 * adapter when the view is created, and the adapter reports back through onMethodCallback, which
 * swaps in a fresh cursor via updateList. onDestroyView then passes the adapter a null cursor.
 */
package com.melverex.pregnancy.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopListActivity;
import com.melverex.pregnancy.adapter.ShopRVAListAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

public class ShopListFragment extends ShopRootFragment implements AdapterCallback {
    private View rootView;
    private RecyclerView mRecyclerView;
    private ShopRVAListAdapter adapter;
    private DBAdapter mDBAdapter;
    private FloatingActionButton fab_shop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_list, container, false);

        if (getActivity() instanceof ShopListActivity) {
            mDBAdapter = ((ShopListActivity) getActivity()).getDBAdapter();
            fab_shop = ((ShopListActivity) getActivity()).getFab_shop();
            // This screen sets no click action, so the shared button is hidden.
            fab_shop.hide();
        }

        mRecyclerView = rootView.findViewById(R.id.recyclerShop);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        getList();

        return rootView;
    }

    /**
     * A null or empty cursor is closed here, since no adapter takes it, and the list is emptied.
     */
    private void getList() {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getListProductData();
            if (cursor != null && cursor.getCount() > 0) {
                adapter = new ShopRVAListAdapter(cursor, getContext(), mDBAdapter, this, getActivity());
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                if (cursor != null) cursor.close();
                mRecyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Reuses the existing adapter; when no rows remain, it is given a null cursor and detached,
     * leaving the list blank.
     */
    private void updateList() {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getListProductData();
            if (cursor != null && cursor.getCount() > 0) {
                adapter.changeCursor(cursor);
            } else {
                if (cursor != null) cursor.close();
                adapter.changeCursor(null);
                mRecyclerView.setAdapter(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onMethodCallback() {
        // Reached through the AdapterCallback handed to ShopRVAListAdapter.
        updateList();
    }
}
