/*
 * Binds the product catalogue to cards in a RecyclerView, each row showing a title and a shop icon
 * that is filled when the row's sel column is non-zero. A tap toggles sel through DBAdapter, spins
 * the icon and after 300 ms calls the AdapterCallback so the owner can reload. A long press is
 * wired only on user-created products (category 0): it opens a confirmation dialog whose OK
 * deletes the product and calls back after 100 ms. Other rows have their long-press handler
 * cleared, so a recycled card cannot delete the wrong product.
 */
package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

public class ShopRVDetailAdapter
        extends CursorRecyclerAdapter<ShopRVDetailAdapter.ViewHolder> {
    private AdapterCallback mCallback;
    private Resources mResources;
    private Context mContext;
    private Activity mActivity;
    private DBAdapter mDBAdapter;
    /**
     * Built-in product names, indexed by a row's _id whenever its category is non-zero.
     */
    private String[] productList;

    public ShopRVDetailAdapter(Cursor cursor, Context context,
                               DBAdapter dbAdapter, AdapterCallback adapterCallback, Activity activity) {
        super(cursor);
        mContext = context;
        mResources = context.getResources();
        productList = mResources.getStringArray(R.array.shop_products);
        mDBAdapter = dbAdapter;
        mCallback = adapterCallback;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shop_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderCursor(@NonNull final ViewHolder holder, Cursor cursor) {
        // Final because the tap and dialog listeners capture it; the cursor must expose _id,
        // category, name and sel.
        final int product_id = cursor.getInt(cursor.getColumnIndex("_id"));
        int category = cursor.getInt(cursor.getColumnIndex("category"));
        String product_name = cursor.getString(cursor.getColumnIndex("name"));
        int product_sel = cursor.getInt(cursor.getColumnIndex("sel"));

        if (holder.tvTitle != null) {
            // Category 0 takes the stored name; otherwise the name comes from productList at the
            // row's _id, e.g. _id 5 shows productList[5].
            if (category == 0) {
                holder.tvTitle.setText(product_name);
            } else {
                holder.tvTitle.setText(productList[product_id]);
            }
        }
        // The tap listener is attached inside this block, so a row lacking either view gets no tap
        // handling.
        if (holder.ivSelect != null && holder.tvTitle != null) {
            if (product_sel == 0) {
                // Every branch sets image, tint and text colour, overwriting whatever a recycled
                // holder showed.
                holder.ivSelect.setImageResource(R.drawable.ic_shop_unfilled);
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                holder.tvTitle.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_shop_filled);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorSecondary(mActivity));
                holder.tvTitle.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            }

            // Replaced on each bind so the captured product_id matches the row currently
            // displayed.
            holder.categoryCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the existing icon rotates; the filled or empty state changes once the
                    // owner reloads after the callback.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f);
                    anim.start();

                    mDBAdapter.toggleSelectProduct(product_id);
                    // Waits 300 ms so the flip has time to run before the owner refreshes the
                    // list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCallback.onMethodCallback();
                            } catch (ClassCastException cce) {
                                Log.e("TAG", "onMethodCallback");
                            }
                        }
                    }, 300);
                }
            });
        }
        // Only category 0 rows can be deleted; built-in products keep no long-press action.
        if (category == 0) {
            holder.categoryCV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Read from the view at press time, so the dialog names the row's current
                    // text; the message is the delete label, a space, that title and a question
                    // mark.
                    String title = holder.tvTitle.getText().toString();
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(mContext);
                    builder.setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + title + "?");
                    builder.setPositiveButton(mResources.getString(R.string.dialog_btn_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The database changes only on OK; Cancel just dismisses the
                                    // dialog.
                                    mDBAdapter.deleteProduct(product_id);
                                    // A 100 ms delay before the callback asks the owner to reload
                                    // now that the product is gone.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mCallback.onMethodCallback();
                                            } catch (ClassCastException cce) {
                                                Log.e("TAG", "onMethodCallback");
                                            }
                                        }
                                    }, 100);
                                }
                            });
                    builder.setNegativeButton(mResources.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                    return true;
                }
            });
        } else if (holder.categoryCV != null) {
            // Recycled rows must not keep the delete handler of a custom product
            holder.categoryCV.setOnLongClickListener(null);
        }
    }

    /**
     * Caches the card, title and icon found once per inflated row; any may be null if the layout
     * lacks that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView categoryCV;
        private TextView tvTitle;
        private ImageView ivSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryCV = itemView.findViewById(R.id.productCardView);
            tvTitle = itemView.findViewById(R.id.tvProductTitle);
            ivSelect = itemView.findViewById(R.id.ivProductSelect);
        }
    }
}
