/*
 * Shows one card per shop category, giving its icon, its name and a "selected/total" product count
 * taken from a scan of the shared product list. The list position doubles as the category number:
 * a card at position p counts every ShopItem whose category equals p. The fields products,
 * context, categoryNames, categoryIcons and fragment are assigned from outside and must be set
 * before the first bind. Tapping a card hands the holder to CategoryClickListener, which navigates
 * to the products screen for that category.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.shop.ShopCategoriesFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import shopdata.ShopItem;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public ArrayList products;
    public Context context;
    public String[] categoryNames;
    public int[] categoryIcons;
    public ShopCategoriesFragment fragment;

    @Override
    public final int getItemCount() {
        // The count comes from the names array alone, so categoryIcons must hold at least as many
        // entries or binding a late row fails with an index error.
        return this.categoryNames.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // Glide loads the icon with both memory and disk caching turned off, so it is decoded
        // again on each bind, and centerInside scales it to fit the view without cropping.
        categoryHolder.titleView.setText(this.categoryNames[position]);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(this.categoryIcons[position]).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside()).into(categoryHolder.iconView);

        // count all products of this category
        ArrayList allItems = this.products;
        int allSize = allItems.size();
        int selectedCount = 0;
        int totalCount = 0;
        int index = 0;
        // This is a linear pass over all products on every bind, so binding cost grows with the
        // size of the product list.
        while (index < allSize) {
            Object item = allItems.get(index);
            index++;
            if (((ShopItem) item).category == position) {
                totalCount++;
            }
        }

        // count the selected products of this category
        ArrayList selectedItems = this.products;
        int selectedSize = selectedItems.size();
        int selectedIndex = 0;
        while (selectedIndex < selectedSize) {
            Object item = selectedItems.get(selectedIndex);
            selectedIndex++;
            ShopItem shopItem = (ShopItem) item;
            // Only a selected value of exactly 1 counts. For example, if category 1 holds three
            // products and one of them has selected == 1, the counts are 1 and 3.
            if (shopItem.category == position && shopItem.selected == 1) {
                selectedCount++;
            }
        }

        String selectedText = com.bumptech.glide.NumberFormatting.formatCount(selectedCount);
        String totalText = com.bumptech.glide.NumberFormatting.formatCount(totalCount);
        // The two formatted counts are joined by a slash, so the example above shows the texts for
        // 1 and 3 separated by "/".
        categoryHolder.countView.setText(selectedText + "/" + totalText);
        // A new listener is made on each bind, but it reads the position from the holder at click
        // time, so a recycled holder still reports its current row.
        categoryHolder.cardView.setOnClickListener(new CategoryClickListener(this, categoryHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View lookups happen once here and are cached in the holder, so binds do not need to call
        // findViewById again.
        View v = RowInflater.inflate(parent, R.layout.shop_category_item, parent, false);
        CategoryViewHolder categoryHolder = new CategoryViewHolder(v);
        categoryHolder.cardView = (MaterialCardView) v.findViewById(R.id.shop_category_parent_card);
        categoryHolder.iconView = (ImageView) v.findViewById(R.id.shop_category_image_view);
        categoryHolder.titleView = (TextView) v.findViewById(R.id.shop_category_title);
        categoryHolder.countView = (TextView) v.findViewById(R.id.shop_category_count);
        return categoryHolder;
    }
}
