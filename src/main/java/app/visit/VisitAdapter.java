/*
 * RecyclerView adapter for a list of VisitEvent items. Each row shows the title, the type name,
 * the formatted date and time, and a reminder icon tinted by whether the visit is past. A tap on
 * the card goes to a RowAndButtonClickListener. Swiping left asks for delete confirmation, and
 * right swipes are refused. The calendar field serves as scratch space for every bind, and the
 * click listeners in this package read the activity, the type names and the date range.
 */
package app.visit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.applovin.impl.RowAndButtonClickListener;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;

import app.visits.VisitActionHandler;
import app.listitems.DeleteItemListener;
import visits.VisitEvent;
import callbacks.DialogClickHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.theme.ThemeColors;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class VisitAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    /**
     * Holds VisitEvent objects; the positions passed to bind and swipe methods index into this
     * list.
     */
    public ArrayList items;
    /**
     * Overwritten on each bind, so it holds only the time of the item bound last.
     */
    public Calendar calendar;
    /**
     * Reference point for icon tinting: an item at or before this time gets gray.
     */
    public Calendar todayCalendar;
    public String[] typeNames;
    /**
     * Used by the date picker both as its calendar bounds and for its validator.
     */
    public long rangeStart;
    public long rangeEnd;
    public VisitActionHandler helper;
    public VisitActivity activity;
    /**
     * Set by the type dialog's OK button to the checked row index.
     */
    public int selectedPosition;
    public int calendarReminder;


    @Override
    public final void onItemSwipedLeft(int itemPosition) {
        // The message appends the item's title, for example the delete question text, a space,
        // then "Checkup?".
        VisitEvent item = (VisitEvent) this.items.get(itemPosition);
        VisitActivity visitActivity = this.activity;
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(visitActivity, 0);
        dialogBuilder.setMessage(visitActivity.getResources().getString(R.string.delete_question) + " " + item.title + "?");
        dialogBuilder.setPositiveButton(this.activity.getResources().getString(R.string.ok), new DeleteItemListener(this, item, itemPosition, 10));
        dialogBuilder.setNegativeButton(this.activity.getResources().getString(R.string.cancel), new DialogClickHandler(this, itemPosition, 5));
        // Cancelling the dialog rebinds this position, which redraws the swiped row in place.
        dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(itemPosition));
        dialogBuilder.show();
    }

    @Override
    public final void onItemSwipedRight(int itemPosition) {
    }

    @Override
    public final boolean canSwipeLeft(int itemPosition) {
        return true;
    }

    @Override
    public final boolean canSwipeRight(int itemPosition) {
        // Only left swipes are allowed, at every position.
        return false;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VisitViewHolder holder2 = (VisitViewHolder) holder;
        VisitEvent event = (VisitEvent) this.items.get(position);
        String title = event.title;
        int typeCode = event.type;
        long time = event.date;
        int displayRemoveIcon = event.selected;
        holder2.titleView.setText(title);
        // event.type indexes typeNames directly; a code outside its range throws
        // ArrayIndexOutOfBoundsException.
        holder2.typeView.setText(this.typeNames[typeCode]);
        this.calendar.setTimeInMillis(time);
        TextView cardTitle = holder2.dateView;
        Calendar calendar = this.calendar;
        long timeInMillis = calendar.getTimeInMillis();
        // In an English locale "EE, dd MMMM" gives text such as "Tue, 05 March". A new formatter
        // is created for each bind.
        cardTitle.setText(new SimpleDateFormat("EE, dd MMMM", Locale.getDefault()).format(Long.valueOf(timeInMillis)));
        holder2.rangeView.setText(DateHelpers.formatTime(this.calendar.getTimeInMillis()));
        // findViewById returns null when the inflated layout lacks icon_reminder, so the icon
        // logic is skipped in that case.
        if (holder2.iconView != null) {
            // A nonzero selected flag shows the reminder icon; zero hides it but keeps its space
            // in the layout.
            if (displayRemoveIcon != 0) {
                holder2.iconView.setVisibility(View.VISIBLE);
                holder2.iconView.setImageResource(R.drawable.ic_reminder);
                // compareTo compares the two instants. A visit at or before todayCalendar is gray,
                // and a later one takes the theme's primary color.
                if (this.calendar.compareTo(this.todayCalendar) <= 0) {
                    holder2.iconView.setColorFilter(ContextCompat.getColor(this.activity, R.color.colorGray));
                } else {
                    holder2.iconView.setColorFilter(ThemeColors.resolveColor(this.activity, R.attr.colorPrimary));
                }
            } else {
                holder2.iconView.setVisibility(View.INVISIBLE);
            }
        }
        // A new listener is made on each bind so it captures this row's event and holder.
        holder2.cardView.setOnClickListener(new RowAndButtonClickListener(this, event, holder2, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = RowInflater.inflate(parent, R.layout.item_visit, parent, false);
        VisitViewHolder holder2 = new VisitViewHolder(inflate);
        holder2.titleView = (TextView) inflate.findViewById(R.id.visit_title);
        holder2.dateView = (TextView) inflate.findViewById(R.id.visit_date);
        holder2.rangeView = (TextView) inflate.findViewById(R.id.visit_time);
        holder2.typeView = (TextView) inflate.findViewById(R.id.visit_type);
        holder2.cardView = (CardView) inflate.findViewById(R.id.card_visit);
        holder2.iconView = (ImageView) inflate.findViewById(R.id.icon_reminder);
        return holder2;
    }
}
