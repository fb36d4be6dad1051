/*
 * Shows saved name entries in a RecyclerView and lets the user delete only the names they added
 * themselves. Each WeightEntry is read in a fixed way: day indexes the boy or girl name and
 * meaning arrays, kg holds the sex, lb holds a custom name, note "my" marks a user-added entry,
 * and sequence picks the icon. onBindViewHolder draws a row from these fields. canSwipeLeft and
 * onItemSwipedLeft use the same "my" rule, so only those rows reach the delete dialog.
 */
package app.names.ui2;

import app.bridge.MultiListener;
import app.listitems.DeleteItemListener;
import app.eldatra.FlipClickListener;
import app.weight.data.WeightEntry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CancelListener;

import app.theme.ThemeColors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.melverex.pregnancy.interfaces.SwipeableAdapter;

import com.applovin.impl.adview.RowInflater;
import com.applovin.impl.RowAndButtonClickListener;
import com.melverex.pregnancy.R;

import java.util.ArrayList;

/**
 * The name and meaning arrays must run in parallel, so boyNames[i] goes with boyMeanings[i] and
 * the same holds for the girl arrays, and every entry's day must be a valid index into both arrays
 * of its sex.
 */
public final class NamesAdapter extends RecyclerView.Adapter<NameViewHolder> implements SwipeableAdapter {
    public Context context;
    public String[] girlMeanings;
    public String[] girlNames;
    public ArrayList<WeightEntry> items;
    public MultiListener listener;
    public String[] boyNames;
    public String[] boyMeanings;
    /**
     * Compared with "favorite" when binding, which chooses the row's click listener, so it must be
     * set before the first bind.
     */
    public String tab;

    @Override // com.melverex.pregnancy.interfaces.SwipeableAdapter
    public final boolean canSwipeLeft(int position) {
        ArrayList<WeightEntry> entries = this.items;
        // An index outside the list is logged and refused, not thrown. For example, position -1 or
        // position == size() returns false.
        if (position >= 0 && position < entries.size()) {
            String note = entries.get(position).note;
            // A null note returns false, so an entry with no note can never be swiped.
            return note != null ? note.equals("my") : false;
        }
        FirebaseCrashlytics.getInstance().log("NamesDataAdapter: canSwipeLeft invalid position = " + position);
        return false;
    }

    @Override // com.melverex.pregnancy.interfaces.SwipeableAdapter
    public final boolean canSwipeRight(int position) {
        // Right swipes are never allowed, so onItemSwipedRight has nothing to do.
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(NameViewHolder nameViewHolder, int position) {
        int iconRes;
        int iconColor;
        NameViewHolder holder = nameViewHolder;
        Context context = this.context;
        WeightEntry entry = this.items.get(position);
        int index = entry.day;
        String note = entry.note;
        String sex = entry.kg;
        String name = entry.lb;
        int sequence = entry.sequence;
        // A sex other than "boy" or "girl" sets neither text, so a recycled row would keep the
        // previous entry's title and subtitle.
        if (sex.equals("boy")) {
            holder.title.setText(this.boyNames[index]);
            holder.subtitle.setText(this.boyMeanings[index]);
        }
        if (sex.equals("girl")) {
            holder.title.setText(this.girlNames[index]);
            holder.subtitle.setText(this.girlMeanings[index]);
        }
        // For a user-added name only the title is replaced. The subtitle still comes from the
        // meaning arrays at index day.
        if (note != null && note.equals("my")) {
            holder.title.setText(name);
        }
        // sequence 0 gives the border icon and any other value, such as 1 or -1, gives the filled
        // one.
        if (sequence == 0) {
            iconRes = R.drawable.ic_favorite_border;
        } else {
            iconRes = R.drawable.ic_favorite;
        }
        // Every sex other than "boy", including "girl", is tinted with colorAccent.
        if (sex.equals("boy")) {
            iconColor = ThemeColors.resolveColor(context, R.attr.colorPrimary);
        } else {
            iconColor = ThemeColors.resolveColor(context, R.attr.colorAccent);
        }
        ImageView imageView = holder.icon;
        View view = holder.container;
        imageView.setImageResource(iconRes);
        holder.icon.setColorFilter(iconColor);
        // The listener is set on every bind, not once per holder, because a recycled container
        // would otherwise keep the listener and entry of the row it showed before.
        if (this.tab.equals("favorite")) {
            view.setOnClickListener(new RowAndButtonClickListener(this, holder, entry, 2));
        } else {
            view.setOnClickListener(new FlipClickListener(this, holder, entry, sex, 1));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final NameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View itemView = RowInflater.inflate(viewGroup, R.layout.item_name, viewGroup, false);
        NameViewHolder nameViewHolder = new NameViewHolder(itemView);
        // These ids must exist in item_name, since onBindViewHolder calls methods on each view
        // without checking for null.
        nameViewHolder.container = (ConstraintLayout) itemView.findViewById(R.id.container);
        nameViewHolder.title = (TextView) itemView.findViewById(R.id.title);
        nameViewHolder.subtitle = (TextView) itemView.findViewById(R.id.sub);
        nameViewHolder.icon = (ImageView) itemView.findViewById(R.id.icon);
        return nameViewHolder;
    }

    @Override // com.melverex.pregnancy.interfaces.SwipeableAdapter
    public final void onItemSwipedRight(int position) {
    }

    @Override // com.melverex.pregnancy.interfaces.SwipeableAdapter
    public final void onItemSwipedLeft(int position) {
        Context context = this.context;
        ArrayList<WeightEntry> entries = this.items;
        // This uses the same bounds check as canSwipeLeft because the list can change between the
        // swipe and this call.
        if (position >= 0 && position < entries.size()) {
            WeightEntry entry = entries.get(position);
            String name = entry.lb;
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context, 0);
            // The message uses entry.lb, the custom name, which fits since only "my" entries can
            // be swiped. For example, it shows the delete question followed by " Anna?".
            dialogBuilder.setMessage(context.getResources().getString(R.string.delete_question) + " " + name + "?");
            dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok), new DeleteItemListener(this, entry, position, 4));
            dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new CancelListener(this, position, 2));
            // Dismissing the dialog without a button rebinds the row, so the view redraws in place
            // and does not stay swiped away.
            dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
            dialogBuilder.show();
            return;
        }
        FirebaseCrashlytics.getInstance().log("NamesDataAdapter: deleteItemDialog invalid position = " + position);
    }
}
