/*
 * Shows the products of one shop category in a RecyclerView. It reads the category index from the
 * "shop_category_position" argument, and takes its database helper and floating button from a
 * hosting ShopListActivity. The button is shown only for category 0, where it opens
 * insertProduct's dialog; a confirmed name goes to addProduct and getList rebuilds the list. Rows
 * report back through onMethodCallback, which requeries the same category with updateList while
 * keeping the current adapter. onDestroyView hands that adapter a null cursor.
 */
package com.melverex.pregnancy.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopListActivity;
import com.melverex.pregnancy.adapter.ShopRVDetailAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

public class ShopDetailsFragment extends ShopRootFragment implements AdapterCallback {

    private RecyclerView mRecyclerView;
    private View rootView;
    private ShopRVDetailAdapter adapter;
    private DBAdapter mDBAdapter;
    private int category_position;
    private FloatingActionButton fab_shop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_details, container, false);

        // The arguments bundle is needed here, as ShopParentFragment.requestFragmentTransaction
        // supplies it; if the int key is missing, getInt returns 0, the category where adding is
        // allowed.
        category_position = getArguments().getInt("shop_category_position");

        // Outside a ShopListActivity, mDBAdapter and fab_shop stay null, so getList does nothing
        // and no click listener is attached.
        if (getActivity() instanceof ShopListActivity) {
            mDBAdapter = ((ShopListActivity) getActivity()).getDBAdapter();
            fab_shop = ((ShopListActivity) getActivity()).getFab_shop();
            if (category_position == 0)
                fab_shop.show();
            else
                fab_shop.hide();
        }

        // The button belongs to the activity and is shared, so this replaces whatever click
        // listener it had before.
        if (fab_shop != null)
            fab_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    insertProduct();
                }
            });

        mRecyclerView = rootView.findViewById(R.id.recyclerShopDetail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        getList(category_position);

        return rootView;
    }

    /**
     * Builds a fresh adapter from the category's cursor, handing the old adapter a null cursor
     * first. A null or empty result is closed here, since no adapter takes it, and the list is
     * left without an adapter.
     */
    private void getList(int pos) {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getProductData(pos);
            if (adapter != null) adapter.changeCursor(null);
            if (cursor != null && cursor.getCount() > 0) {
                adapter = new ShopRVDetailAdapter(cursor, getContext(), mDBAdapter, this, getActivity());
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                mRecyclerView.setAdapter(null);
                if (cursor != null) cursor.close();
            }
        }
    }

    /**
     * Unlike getList, keeps the existing adapter object and swaps in the new cursor; an empty
     * result removes the adapter instead.
     */
    private void updateList(int pos) {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getProductData(pos);
            if (cursor != null && cursor.getCount() > 0) {
                adapter.changeCursor(cursor);
            } else {
                mRecyclerView.setAdapter(null);
                if (cursor != null) cursor.close();
            }
        }
    }

    private void insertProduct() {
        // build alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // set layout.xml for alert dialog
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
        // Inflated with a null parent because the AlertDialog supplies the container, which is why
        // the lint warning is suppressed.
        @SuppressLint("InflateParams") View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_add_edit, null);
        // find views for alert dialog
        final TextInputLayout til_product = dialogView.findViewById(R.id.tilName);
        final EditText edt_product = til_product.getEditText();
        til_product.setHint(getString(R.string.name));

        alertDialogBuilder.setView(dialogView);

        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String data = edt_product.getText().toString();

                // The text reaching here is non-empty when OK was used, because the show listener
                // keeps the button disabled while the field is empty.
                mDBAdapter.addProduct(data);

                try {
                    // Rebuilds the whole list so the new product appears; only a
                    // ClassCastException is caught, and it is just logged.
                    getList(category_position);
                } catch (ClassCastException e) {
                    Log.e("TAG", "onMethodCallback");
                }
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                // getButton is read inside onShow because an AlertDialog's buttons exist only once
                // it has been shown.
                final Button positiveButton = ((AlertDialog) alertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // disable button if text field is empty
                if (edt_product.length() == 0) {
                    positiveButton.setEnabled(false);
                    til_product.setError(getResources().getString(R.string.dialog_btn_text_enter));
                }
                // change button dynamically
                edt_product.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Re-checked on every edit: clearing the field disables OK and shows the
                        // prompt, and any character re-enables it and removes the error.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            til_product.setError(getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            til_product.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Passes the adapter a null cursor as the view goes away, the same release getList
            // performs before replacing an adapter.
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onMethodCallback() {
        // Invoked through the AdapterCallback passed to ShopRVDetailAdapter; it requeries the same
        // category without building a new adapter.
        updateList(category_position);
    }
}
