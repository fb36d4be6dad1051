/*
 * Shows one card per shopping category, each with a logo and a "selected/total" product count, and
 * passes the card's position to a callback when it is tapped. Category titles and logos come from
 * two parallel resource arrays that the constructor reads once. The row position also serves as
 * the category id, so a product belongs to row N when its getCategory() equals N. Both counts are
 * recomputed from dataList on every bind by two linear scans, so a list replaced through
 * setDataList only shows up once rows are bound again.
 */
package com.melverex.pregnancy.adapter.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterCallbackInteger;
import com.melverex.pregnancy.model.shop.ShopProductModel;

import java.util.List;

public class ShopCategoriesAdapter extends RecyclerView.Adapter<ShopCategoriesAdapter.ViewHolder> {
    private Context mContext;
    private List<ShopProductModel> dataList;
    private AdapterCallbackInteger mCallBack;

    /**
     * Category titles from R.array.categories; their count sets the number of rows.
     */
    private String[] categories;

    /**
     * Drawable resource ids that match categories index for index.
     */
    private int[] logos;

    public ShopCategoriesAdapter(Context mContext, List<ShopProductModel> dataList, AdapterCallbackInteger callback) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mCallBack = callback;
        categories = mContext.getResources().getStringArray(R.array.categories);
        //Add Images to array
        TypedArray arr = mContext.getResources().obtainTypedArray(R.array.shop_logos);
        // Sized by the category count rather than by the logo array, so extra logos are ignored
        // and a missing one gets id 0 from the default passed to getResourceId.
        logos = new int[categories.length];
        for (int i = 0; i < categories.length; ++i) {
            logos[i] = arr.getResourceId(i, 0);
        }
        arr.recycle();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCategory.setText(categories[position]);

        // Both Glide caches are skipped, so the logo is decoded from resources again on every
        // bind.
        Glide.with(mContext).load(logos[position])
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.logoCategory);

        int totalProducts = countProductsInCategory(dataList, position);
        int doneProducts = countSelectedProductsInCategory(dataList, position);
        // Example: 5 products with category 2, 3 of them with selected == 1, give row 2 the text
        // 3/5.
        String countTotalProducts = doneProducts + "/"+totalProducts;
        holder.tvTotal.setText(countTotalProducts);


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is read at click time rather than taken from the bind, because
                    // rows may have moved since; it is NO_POSITION (-1) when the holder is no
                    // longer bound.
                    mCallBack.onMethodCallback(holder.getBindingAdapterPosition());
                } catch (ClassCastException e) {
                    Log.e("ERROR", e.getMessage());
                }
            }
        });

    }

    ////
    //  функция определения кол-ва продуктов в каждой категории
    ///
    ///   входные параметры:
    ///  data - спиок всех продуктов
    ///  categoryPosition - позиция категории в списке, для которой надо определить кол-во продуктов
    private int countProductsInCategory(List<ShopProductModel> data, int categoryPosition) {
        int totalProducts = 0;
        for(ShopProductModel product: data) {
            // A product whose category is past the last row is never counted in any row.
            if (product.getCategory() == categoryPosition) totalProducts++;
        }
        return totalProducts;
    }

    ////
    //  функция определения активных (отмеченных) продуктов в каждой категории
    ///
    ///   входные параметры:
    ///  data - спиок всех продуктов
    ///  categoryPosition - позиция категории в списке, для которой надо определить кол-во продуктов
    private int countSelectedProductsInCategory(List<ShopProductModel> data, int categoryPosition) {
        int doneProducts = 0;
        for(ShopProductModel product: data) {
            // Only selected == 1 counts as done; any other value counts as not selected.
            if (product.getCategory() == categoryPosition && product.getSelected() == 1) doneProducts++;
        }
        return doneProducts;
    }

    @Override
    public int getItemCount() {
        // Rows follow the category array, not dataList, so an empty product list still gives every
        // category a 0/0 row.
        return categories.length;
    }

    public void setDataList(List<ShopProductModel> dataList) {
        // Only swaps the reference; the counts on screen change when rows are next bound.
        this.dataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MaterialCardView card;
        private ImageView logoCategory;
        private TextView tvCategory;
        private TextView tvTotal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.cardShopCategory);
            logoCategory = itemView.findViewById(R.id.ivCategory);
            tvCategory = itemView.findViewById(R.id.tvCategoryTitle);
            tvTotal = itemView.findViewById(R.id.tvTotalProduct);

        }
    }
}
