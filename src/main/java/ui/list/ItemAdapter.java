/*
 * Feeds a horizontal nested list of cards. MainAdapter fills the items list with the visible
 * ItemData of a nested row, then calls notifyDataSetChanged. Every position uses one view type and
 * one layout. Each bind sets text, colors, margins, the icon and a click handler from the ItemData
 * at that position.
 */
package ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;

import com.applovin.impl.adview.RowInflater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;

import com.melverex.pregnancy.R;
import java.util.ArrayList;

import model.ItemData;

public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of ItemData; the casts in onBindViewHolder rely on that, and MainAdapter clears and
     * refills it in place.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardItemViewHolder cardItemViewHolder = (CardItemViewHolder) viewHolder;
        ItemData item = (ItemData) this.items.get(position);
        TextView textView = cardItemViewHolder.title;
        TextView textView2 = cardItemViewHolder.subtitle;
        ImageView imageView = cardItemViewHolder.image;
        int titleRes = item.titleRes;
        int iconRes = item.iconRes;
        textView.setText(titleRes);
        String str = item.subtitle;
        // A null or empty subtitle hides the view with GONE so it takes no space; recycled rows
        // get VISIBLE back when text returns.
        if (str == null || str.isEmpty()) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setText(str);
            textView2.setVisibility(View.VISIBLE);
        }
        cardItemViewHolder.container.setBackgroundColor(ContextCompat.getColor(cardItemViewHolder.itemView.getContext(), item.backgroundColorRes));
        imageView.setScaleType(item.scaleType);
        // Margins are reset to 0 for non-inset items because holders are recycled and may still
        // carry an earlier inset; for example, density 2.75 gives 44 px when inset.
        int margin = 0;
        if (item.inset) {
            // 16dp inset around the image.
            margin = (int) (cardItemViewHolder.itemView.getContext().getResources().getDisplayMetrics().density * 16.0f);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(layoutParams);
        // Neither memory nor disk cache is used, so each bind decodes the resource again.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        if (item.vectorIcon) {
            // Vector icons are first turned into a Drawable through AppCompatResources;
            // Integer.MIN_VALUE is Glide's original-size value.
            Glide.with(cardItemViewHolder.itemView.getContext()).load(AppCompatResources.getDrawable(cardItemViewHolder.itemView.getContext(), iconRes)).apply(((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(cacheStrategy)).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(imageView);
        } else {
            ((RequestBuilder) ((RequestBuilder) Glide.with(cardItemViewHolder.itemView.getContext()).load(iconRes).skipMemoryCache(true)).diskCacheStrategy(cacheStrategy)).into(imageView);
        }
        cardItemViewHolder.itemView.setOnClickListener(new ClickDispatcher(item, 17));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CardItemViewHolder(RowInflater.inflate(viewGroup, R.layout.item_main_nested_card, viewGroup, false));
    }
}
