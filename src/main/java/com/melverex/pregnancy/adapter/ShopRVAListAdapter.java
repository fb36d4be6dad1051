/*
 * Binds rows of a shopping-list cursor to cards in a RecyclerView, each showing a product name and
 * a done/undone check mark. onBindViewHolderCursor reads _id, category, name and done from the
 * current row and fixes the text, icon and colours. A tap flips the done flag through DBAdapter,
 * spins the icon and half a second later asks the AdapterCallback owner to refresh. A long press
 * removes the product from the list and reloads the cursor inside this adapter through updateList,
 * without the callback.
 */
package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

public class ShopRVAListAdapter
        extends CursorRecyclerAdapter<ShopRVAListAdapter.ViewHolder> {
    private AdapterCallback mCallback;
    private Resources mResources;
    private Context mContext;
    private Activity mActivity;
    private DBAdapter mDBAdapter;
    /**
     * Built-in product names, indexed directly by a row's _id when its category is non-zero.
     */
    private String[] productList;

    public ShopRVAListAdapter(Cursor cursor, Context context,
                              DBAdapter dbAdapter, AdapterCallback adapterCallback, Activity activity) {
        super(cursor);
        mContext = context;
        mResources = context.getResources();
        // Read once here, so binding a row needs no resource lookup.
        productList = mResources.getStringArray(R.array.shop_products);
        mDBAdapter = dbAdapter;
        mCallback = adapterCallback;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shop_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderCursor(@NonNull final ViewHolder holder, Cursor cursor) {
        // Final because the click listeners built below capture it; columns are found by name on
        // every bind, so the cursor must expose _id, category, name and done.
        final int product_id = cursor.getInt(cursor.getColumnIndex("_id"));
        int category = cursor.getInt(cursor.getColumnIndex("category"));
        String product_name = cursor.getString(cursor.getColumnIndex("name"));
        int product_done = cursor.getInt(cursor.getColumnIndex("done"));

        if (holder.title != null) {
            // Category 0 marks a user-entered product whose text lives in the name column; any
            // other category shows the built-in name, e.g. _id 3 shows productList[3].
            if (category == 0) {
                holder.title.setText(product_name);
            } else {
                holder.title.setText(productList[product_id]);
            }
        }

        // Both branches set icon, tint and text colour, so a recycled holder never keeps the look
        // of the row it showed before.
        if (holder.ivSelect != null && holder.title != null) {
            if (product_done == 0) {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                holder.title.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorSecondary(mActivity));
                holder.title.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            }
        }
        if (holder.cvShop != null) {
            // A fresh listener is set on every bind, replacing the old one, so a click always acts
            // on the id of the row now shown.
            holder.cvShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flip animates only the existing icon; the new done state appears once
                    // the owner refreshes the data.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f);
                    anim.start();
                    mDBAdapter.toggleSelectProductDone(product_id);
                    // The 500 ms delay lets the flip run before the callback triggers a reload.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCallback.onMethodCallback();
                            } catch (ClassCastException cce) {
                                Log.e("TAG", "onMethodCallback");
                            }
                        }
                    }, 500);
                }
            });

            holder.cvShop.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlike the tap, the long press reloads at once through updateList.
                    mDBAdapter.deleteFromListProduct(product_id);
                    updateList(mDBAdapter);
                    return true;
                }
            });
        }
    }

    /**
     * Swaps in a fresh cursor of list products, then notifyDataSetChanged rebinds every visible
     * row against it.
     */
    private void updateList(DBAdapter mDBAdapter) {
        Cursor newCursor = mDBAdapter.getListProductData();
        changeCursor(newCursor);
        notifyDataSetChanged();
    }

    /**
     * Looks up the three views once per inflated row; binding checks them for null because
     * findViewById returns null when the layout lacks an id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView ivSelect;
        private CardView cvShop;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvProductFavoriteTitle);
            ivSelect = itemView.findViewById(R.id.ivProductDone);
            cvShop = itemView.findViewById(R.id.productListCardView);
        }
    }
}
