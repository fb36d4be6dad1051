/*
 * Shows a mixed history list in a RecyclerView whose items are strings, notes, visit events and
 * cache entries. getItemViewType maps each item's class to view type 0 to 3. onCreateViewHolder
 * inflates the matching layout and stores its views in the matching holder. onBindViewHolder fills
 * those views from the item at the same position. The public fields items, context, unit,
 * unitLabels and today must be set before binding, which reads them.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheEntry;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;

import visits.VisitEvent;

import selection.SelectionBuilder;

import app.theme.ThemeColors;

import model.Note;

import java.util.ArrayList;
import java.util.Calendar;

public final class HistoryAdapter extends RecyclerView.Adapter {
    public Calendar today;
    public String unit;
    public String[] unitLabels;
    public Context context;
    public ArrayList items;

    @Override
    public int getItemViewType(int position) {
        // Any other class, or a null item (instanceof is false for null), ends in
        // IllegalArgumentException.
        Object item = items.get(position);
        if (item instanceof String) {
            return 0;
        }
        if (item instanceof Note) {
            return 1;
        }
        if (item instanceof VisitEvent) {
            return 2;
        }
        if (item instanceof CacheEntry) {
            return 3;
        }
        throw new IllegalArgumentException(SelectionBuilder.concat(position, "Unknown type for position "));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Views are found by id once, at creation, so binding a recycled holder does no lookups.
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_date_header, parent, false);
            SingleTextHolder h = new SingleTextHolder(v);
            h.label = v.findViewById(R.id.header_text);
            return h;
        }
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_history_note, parent, false);
            DoubleTextHolder h = new DoubleTextHolder(v);
            h.titleView = v.findViewById(R.id.note_date);
            h.valueView = v.findViewById(R.id.note_text);
            return h;
        }
        if (viewType == 2) {
            View v = inflater.inflate(R.layout.item_history_visit, parent, false);
            ImageTextHolder h = new ImageTextHolder(v);
            h.titleView = v.findViewById(R.id.visit_title);
            h.dateView = v.findViewById(R.id.visit_date);
            h.amountView = v.findViewById(R.id.visit_type);
            h.iconView = v.findViewById(R.id.icon_reminder);
            return h;
        }
        if (viewType == 3) {
            View v = inflater.inflate(R.layout.item_history_weight, parent, false);
            WeightValueHolder h = new WeightValueHolder(v);
            h.valueView = v.findViewById(R.id.weight_value);
            return h;
        }
        throw new IllegalArgumentException(SelectionBuilder.concat(viewType, "Invalid viewType: "));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String unit = this.unit;
        Context context = this.context;
        // With 5 items, position 4 gets list_last_item_margin and positions 0 to 3 get
        // list_item_margin. Both branches assign the margin because a recycled holder may still
        // carry the other value. The parent must supply MarginLayoutParams, or the cast fails.
        int bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.list_last_item_margin);
        int normalMargin = context.getResources().getDimensionPixelOffset(R.dimen.list_item_margin);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        ArrayList items = this.items;
        if (position == items.size() - 1) {
            params.bottomMargin = bottomMargin;
        } else {
            params.bottomMargin = normalMargin;
        }
        holder.itemView.setLayoutParams(params);
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            SingleTextHolder h = (SingleTextHolder) holder;
            String text = (String) items.get(position);
            h.label.setText(text);
        } else if (viewType == 1) {
            DoubleTextHolder h = (DoubleTextHolder) holder;
            Note note = (Note) items.get(position);
            h.valueView.setText(note.description);
            h.titleView.setText(DateHelpers.formatTime(note.date));
        } else if (viewType == 2) {
            ImageTextHolder h = (ImageTextHolder) holder;
            ImageView icon = h.iconView;
            VisitEvent event = (VisitEvent) items.get(position);
            long instant = event.date;
            // selected 0 hides the reminder icon. Any other value shows it: grey if the visit is
            // at or before today, otherwise the theme's primary colour.
            int flag = event.selected;
            String title = event.title;
            h.titleView.setText(title);
            h.dateView.setText(DateHelpers.formatDateTime(instant));
            // event.type indexes unitLabels directly, so it must lie between 0 and
            // unitLabels.length - 1.
            h.amountView.setText(unitLabels[event.type]);
            if (flag == 0) {
                icon.setVisibility(View.INVISIBLE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_reminder);
                // compareTo compares millisecond instants, so the time of day counts, not only the
                // date.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(instant);
                if (cal.compareTo(today) <= 0) {
                    icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray));
                } else {
                    icon.setColorFilter(ThemeColors.resolveColor(context, R.attr.colorPrimary));
                }
            }
        } else if (viewType == 3) {
            WeightValueHolder h = (WeightValueHolder) holder;
            TextView valueView = h.valueView;
            CacheEntry entry = (CacheEntry) items.get(position);
            // Both checks run in turn. "kg" shows entry.key with the kg string, and "lb" shows
            // entry.value with the lb string. If unit contains both, the lb text wins because it
            // is set last. If it contains neither, the view keeps its previous text.
            if (unit.contains("kg")) {
                valueView.setText(entry.key + " " + context.getResources().getString(R.string.kg));
            }
            if (unit.contains("lb")) {
                valueView.setText(entry.value + " " + context.getResources().getString(R.string.lb));
            }
        } else {
            throw new IllegalArgumentException("Invalid viewType: " + holder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        // Every item counts, date headers included.
        return items.size();
    }
}
