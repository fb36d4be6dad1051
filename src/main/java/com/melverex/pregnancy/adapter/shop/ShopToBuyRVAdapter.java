/*
 * Shows the products marked for buying as a checklist, where a tap toggles a product's done flag
 * and a left swipe removes it from the list. A tap updates the database through DBAdapter, then
 * after 500 ms reloads every selected product and rebinds the tapped row. A removal deletes the
 * entry from the database and from the adapter list, then fires the share view model's
 * products-in-category and categories events. canSwipeRight refuses right swipes on every row.
 */
package com.melverex.pregnancy.adapter.shop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.shop.ShopProductModel;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;
import com.melverex.pregnancy.utils.ThemeUtils;

import java.util.List;

public class ShopToBuyRVAdapter extends RecyclerView.Adapter<ShopToBuyRVAdapter.ViewHolder> implements SwipeableAdapter {
    /**
     * Theme text colors are resolved against this activity.
     */
    private Activity mActivity;
    private Context mContext;
    private DBAdapter mDBAdapter;

    private List<ShopProductModel> dataList;

    private String[] productNames;
    private ShopShareViewModel shareViewModel;

    public ShopToBuyRVAdapter(Activity activity, Context context, DBAdapter dbAdapter, List<ShopProductModel> dataList, ShopShareViewModel shareViewModel) {
        this.mActivity = activity;
        this.shareViewModel = shareViewModel;
        this.mContext = context;
        this.mDBAdapter = dbAdapter;
        this.dataList = dataList;
        this.productNames = context.getResources().getStringArray(R.array.shop_products);
    }

    @NonNull
    @Override
    public ShopToBuyRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopToBuyRVAdapter.ViewHolder holder, int position) {
        ShopProductModel productModel = dataList.get(position);
        int category_id = productModel.getCategory();
        // The done flag, not the selected flag, drives the checkbox in this list.
        int select = productModel.getDone();

        // Category 0 items show the name the user typed; others take their title from productNames
        // at their product_id.
        if(category_id != 0)
            holder.tvTitle.setText(productNames[productModel.getProduct_id()]);
        else
            holder.tvTitle.setText(productModel.getName());

        if (holder.imageSelected != null) {
            int resImage = select == 0 ? R.drawable.ic_checkbox_circle_empty : R.drawable.ic_checkbox_circle_marked;
            int color = select == 0 ? R.color.gray_light_copy : R.color.color_accent_secondary;
            // Done items get the theme's secondary text color and the rest get the primary one.
            int textColor = select == 0 ? ThemeUtils.getThemeTextColorPrimary(mActivity) : ThemeUtils.getThemeTextColorSecondary(mActivity);
            holder.imageSelected.setImageResource(resImage);
            holder.imageSelected.setColorFilter(ContextCompat.getColor(mContext, color));
            holder.tvTitle.setTextColor(textColor);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator flip = ObjectAnimator.ofFloat(holder.imageSelected, "rotationY", -180f, 0f);
                flip.start();
                // Toggles the done flag of the model captured when the row was bound.
                mDBAdapter.toggleProductToCompleted(productModel);

                // After 500 ms the 300 ms flip has finished, and the row is rebound with its new
                // checkbox.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads all selected products, which replaces every entry of dataList,
                        // not only the tapped one.
                        dataList = mDBAdapter.getListProductSelected();
                        setDataList(dataList);
                        // Uses the position at run time, which is -1 if the row left the list
                        // during the delay.
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                }, 500);

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onItemSwipedLeft(int position) {
        // Removes the item at once, with no confirmation dialog.
        deleteItem(position);
    }

    /**
     * Has an empty body, since canSwipeRight returns false for every row.
     */
    @Override
    public void onItemSwipedRight(int position) {

    }

    /**
     * The database entry goes first, then the list entry at position, then notifyItemRemoved, so
     * RecyclerView animates the removal and shifts later rows up by one.
     */
    public void deleteItem(int position) {
        ShopProductModel productModel = dataList.get(position);
        // Remove item from database
        mDBAdapter.removeFromListProduct(productModel);
        // remove item from the adapter list
        dataList.remove(position);
        notifyItemRemoved(position);
        // Both events fire only after the list has been updated, so listeners see the removal
        // already done.
        shareViewModel.triggerUpdateEventProductsInCategory();
        shareViewModel.triggerUpdateEventCategories();
    }

    @Override
    public boolean canSwipeLeft(int position) {
        // Every row can be removed by a left swipe.
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    public void setDataList(List<ShopProductModel> dataList) {
        this.dataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout card;
        private ImageView imageSelected;
        private TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.itemRow);
            imageSelected = itemView.findViewById(R.id.imageRowSelected);
            tvTitle = itemView.findViewById(R.id.textRowTitle);
        }
    }
}
