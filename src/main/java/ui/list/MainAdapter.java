/*
 * Main list adapter that maps each ListItem to one of eight row types, 0 to 7, chosen by the
 * item's getViewType. onCreateViewHolder inflates a layout for each type, and onBindViewHolder
 * casts both holder and item to the classes for that type, so an item's view type must match its
 * class. Image rows load through Glide with memory and disk caches skipped. Rows 0, 3, 5 and 7
 * attach a ClickDispatcher carrying the item and a per-type constant. Type 4 starts the fragment's
 * banner through listener, and type 6 drives a nested ItemAdapter.
 */
package ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.AdManager;
import app.click.ClickDispatcher;
import app.core.ItemSelectionListener;
import app.home.ClickAction;
import app.home.WeekFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.melverex.pregnancy.R;
import java.util.ArrayList;
import java.util.Iterator;

import model.CardImageItem;
import model.HeroItem;
import model.ImageTextCaptionItem;
import model.ImageTextItem;
import model.ItemData;
import model.ListItem;
import model.NestedListItem;
import model.ProgressItem;
import model.SectionHeaderItem;
import selection.SelectionBuilder;
import app.theme.ThemeColors;

public final class MainAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; the caller fills this list and must notify the adapter, since nothing
     * here does.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * May be null, in which case ad rows bind nothing; when set, its fragment must be a
     * WeekFragment or the cast throws.
     */
    public ItemSelectionListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Whatever this returns goes to onCreateViewHolder, which throws for values outside 0 to
        // 7.
        return ((ListItem) this.items.get(position)).getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProgressViewHolder progressViewHolder;
        ProgressItem progressItem;
        LinearProgressIndicator linearProgressIndicator;
        ListItem listItem = (ListItem) this.items.get(position);
        int viewType = listItem.getViewType();
        // NONE turns off disk caching for every Glide load in this method; memory caching is also
        // skipped per request.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        // Each case casts the holder and item to its own types, so a ListItem whose view type does
        // not match its class throws ClassCastException. Values outside 0 to 7 fall through
        // without binding.
        switch (viewType) {
            case 0:
                ImageTwoTextViewHolder imageTwoTextViewHolder = (ImageTwoTextViewHolder) viewHolder;
                HeroItem heroItem = (HeroItem) listItem;
                imageTwoTextViewHolder.title.setText(heroItem.title);
                imageTwoTextViewHolder.subtitle.setText(heroItem.subtitle);
                RequestBuilder requestBuilder = Glide.with(imageTwoTextViewHolder.itemView.getContext()).load(heroItem.imageRes);
                RequestOptions requestOptions = (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(cacheStrategy)).centerInside();
                // Unwrap the context to find the hosting activity.
                Context context = imageTwoTextViewHolder.itemView.getContext();
                Activity activity;
                // Walks the ContextWrapper chain through getBaseContext until it meets an
                // Activity; a context that is not a wrapper ends the walk with null, which is then
                // passed to ThemeColors.resolveColor.
                while (true) {
                    if (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } else {
                        activity = null;
                        break;
                    }
                }
                // The placeholder is a ColorDrawable of the theme's colorBackground, shown while
                // Glide loads; Integer.MIN_VALUE asks Glide for the original size.
                requestBuilder.apply(((RequestOptions) requestOptions.placeholder(new ColorDrawable(ThemeColors.resolveColor(activity, android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(imageTwoTextViewHolder.image);
                // Click constants differ by row type: 20 here, and 18, 19 and 21 for types 3, 5
                // and 7.
                imageTwoTextViewHolder.itemView.setOnClickListener(new ClickDispatcher(heroItem, 20));
                break;
            case 1:
                progressViewHolder = (ProgressViewHolder) viewHolder;
                progressItem = (ProgressItem) listItem;
                linearProgressIndicator = progressViewHolder.progress;
                progressViewHolder.title.setText(progressItem.title);
                progressViewHolder.detail.setText(progressItem.detail);
                progressViewHolder.note.setText(progressItem.note);
                progressViewHolder.status.setText(progressItem.status);
                // For example, 150 animates to 150, while 280 or -1 both jump to 279 without
                // animation; 279 is the largest value drawn as given.
                int progress = progressItem.progress;
                // Out-of-range values are shown as the maximum, without animation.
                if (progress < 0 || progress >= 280) {
                    linearProgressIndicator.setProgressCompat(279, false);
                } else {
                    linearProgressIndicator.setProgressCompat(progress, true);
                }
                break;
            case 2:
                ((TextViewHolder) viewHolder).text.setText(((SectionHeaderItem) listItem).title);
                break;
            case 3:
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) viewHolder;
                ImageTextItem imageTextItem = (ImageTextItem) listItem;
                imageTextViewHolder.title.setText(imageTextItem.title);
                imageTextViewHolder.subtitle.setText(imageTextItem.subtitle);
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageTextViewHolder.itemView.getContext()).load(imageTextItem.imageRes).skipMemoryCache(true)).diskCacheStrategy(cacheStrategy)).into(imageTextViewHolder.image);
                // Unlike types 0 and 7, no scaling option or size override is set, so Glide's
                // defaults for the view apply.
                imageTextViewHolder.itemView.setOnClickListener(new ClickDispatcher(imageTextItem, 18));
                break;
            // No data from the item is bound; the card itself is passed to AdManager along with
            // the string "main".
            case 4:
                CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                // The controller and handler live on the fragment, not the holder, so a rebound or
                // recycled ad row reuses them.
                ItemSelectionListener itemSelectionListener = this.listener;
                if (itemSelectionListener != null) {
                    MaterialCardView materialCardView = cardViewHolder.card;
                    WeekFragment weekFragment = (WeekFragment) itemSelectionListener.fragment;
                    // The banner is created once, when the fragment is attached.
                    if (weekFragment.adController == null && weekFragment.getActivity() != null) {
                        // Reached on the first bind while the fragment has an activity; if
                        // getActivity() is null, nothing is made and a later bind tries again.
                        weekFragment.adController = new AdManager(weekFragment.getActivity(), materialCardView, "main");
                        // A main-looper Handler posts ClickAction(weekFragment, 3) after 1000 ms,
                        // and the handler is kept on the fragment.
                        weekFragment.handler = new Handler(Looper.getMainLooper());
                        weekFragment.handler.postDelayed(new ClickAction(weekFragment, 3), 1000L);
                    }
                }
                break;
            case 5:
                ImageTextCaptionViewHolder imageTextCaptionViewHolder = (ImageTextCaptionViewHolder) viewHolder;
                ImageTextCaptionItem imageTextCaptionItem = (ImageTextCaptionItem) listItem;
                imageTextCaptionViewHolder.title.setText(imageTextCaptionItem.title);
                imageTextCaptionViewHolder.subtitle.setText(imageTextCaptionItem.subtitle);
                imageTextCaptionViewHolder.caption.setText(imageTextCaptionItem.caption);
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageTextCaptionViewHolder.itemView.getContext()).load(imageTextCaptionItem.imageRes).skipMemoryCache(true)).diskCacheStrategy(cacheStrategy)).into(imageTextCaptionViewHolder.image);
                imageTextCaptionViewHolder.itemView.setOnClickListener(new ClickDispatcher(imageTextCaptionItem, 19));
                break;
            case 6:
                NestedListViewHolder nestedListViewHolder = (NestedListViewHolder) viewHolder;
                NestedListItem nestedListItem = (NestedListItem) listItem;
                RecyclerView recyclerView = nestedListViewHolder.list;
                // The adapter and a horizontal LinearLayoutManager (orientation 0) are set up only
                // the first time this RecyclerView is bound; later binds, including after
                // recycling, reuse them.
                if (recyclerView.getAdapter() == null) {
                    ItemAdapter itemAdapter = new ItemAdapter();
                    recyclerView.setLayoutManager(new LinearLayoutManager(nestedListViewHolder.itemView.getContext(), 0, false));
                    recyclerView.setAdapter(itemAdapter);
                }
                ItemAdapter itemAdapter2 = (ItemAdapter) recyclerView.getAdapter();
                ArrayList arrayList = nestedListItem.items;
                // The nested list is cleared first so that entries from an earlier bind of a
                // recycled holder do not remain; for example, 5 entries with 2 hidden leave 3
                // rows.
                itemAdapter2.items.clear();
                ArrayList arrayList2 = itemAdapter2.items;
                // Only visible entries go into the nested list.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ItemData itemData = (ItemData) it.next();
                    if (itemData.visible) {
                        arrayList2.add(itemData);
                    }
                }
                // notifyDataSetChanged redraws all nested rows, because the list was replaced in
                // place.
                itemAdapter2.notifyDataSetChanged();
                break;
            case 7:
                CardImageViewHolder cardImageViewHolder = (CardImageViewHolder) viewHolder;
                CardImageItem cardImageItem = (CardImageItem) listItem;
                cardImageViewHolder.title.setText(cardImageItem.title);
                cardImageViewHolder.subtitle.setText(cardImageItem.subtitle);
                cardImageViewHolder.caption.setText(cardImageItem.caption);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(cardImageViewHolder.itemView.getContext()).load(cardImageItem.imageRes).skipMemoryCache(true)).diskCacheStrategy(cacheStrategy)).centerInside()).into(cardImageViewHolder.image);
                // The click handler goes on the card view, not on itemView as in the other rows.
                cardImageViewHolder.card.setOnClickListener(new ClickDispatcher(cardImageItem, 21));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each view type inflates its own layout with attachToRoot false, since RecyclerView
        // attaches the row itself.
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 0:
                return new ImageTwoTextViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_hero, viewGroup, false));
            case 1:
                return new ProgressViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_progress, viewGroup, false));
            case 2:
                return new TextViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_section_header, viewGroup, false));
            case 3:
                return new ImageTextViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_image_text, viewGroup, false));
            case 4:
                return new CardViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_ad_card, viewGroup, false));
            case 5:
                return new ImageTextCaptionViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_image_text_caption, viewGroup, false));
            case 6:
                return new NestedListViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_nested_list, viewGroup, false));
            case 7:
                return new CardImageViewHolder(layoutInflaterFrom.inflate(R.layout.item_main_past_day, viewGroup, false));
            default:
                // Any other view type throws IllegalArgumentException, with a message built by
                // SelectionBuilder.concat.
                throw new IllegalArgumentException(SelectionBuilder.concat(viewType, "Unknown viewType: "));
        }
    }
}
