/*
 * Shows a mixed calendar list in a RecyclerView, where each entry in one shared Object list is a
 * String date header, a note, a doctor visit or a weight record. getItemViewType maps the runtime
 * class of each entry to a view type, onCreateViewHolder inflates the matching row layout, and
 * onBindViewHolder casts the same entry back and fills that row. The list is held by reference and
 * replaced in place through updateData. Visit rows mark reminders against a time fixed when the
 * adapter is built, and weight rows follow the chosen unit string.
 */
package com.melverex.pregnancy.adapter.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.model.NoteModel;
import com.melverex.pregnancy.model.visit.VisitModel;
import com.melverex.pregnancy.model.weight.WeightModel;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NOTE = 1;
    private static final int TYPE_VISIT = 2;
    private static final int TYPE_WEIGHT = 3;

    /**
     * Used for resources, colors and string lookups during binding.
     */
    private Context mContext;
    /**
     * Shared list of headers and models; its order is the display order.
     */
    private List<Object> events;
    private String unitWeight;    //"kg" or "lb"
    /**
     * Doctor names looked up by a visit's doctor index in onBindViewHolder.
     */
    private String[] doctors;
    /**
     * Moment the adapter was created, not refreshed later, so the reminder color of a visit
     * reflects that moment rather than the current time.
     */
    private Calendar currentCalendar;

    public EventAdapter(Context context, List<Object> events, String unitWeight) {
        this.mContext = context;
        this.events = events;
        this.unitWeight = unitWeight;
        doctors = context.getResources().getStringArray(R.array.visits_doctors);
        this.currentCalendar = Calendar.getInstance();
    }

    /**
     * The list is cleared before copying, so newData must be a different list than the one held
     * here; passing the same list would leave it empty.
     */
    public void updateData(@NonNull List<Object> newData) {
        events.clear();
        events.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Entry classes are checked in a fixed order; any other class, or null, ends in the
        // exception below.
        Object item = events.get(position);

        if (item instanceof String) {
            return TYPE_HEADER;
        }if (item instanceof NoteModel) {
            return TYPE_NOTE;
        }
        if (item instanceof VisitModel) {
            return TYPE_VISIT;
        }
        if (item instanceof WeightModel) {
            return TYPE_WEIGHT;
        }
        throw new IllegalArgumentException("Unknown type for position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each case must match a constant returned by getItemViewType, or creation fails with an
        // exception.
        switch (viewType) {
            case TYPE_HEADER: {
                View view = inflater.inflate(R.layout.row_calendar_header, parent, false);
                return new HeaderViewHolder(view);
            }
            case TYPE_NOTE: {
                View view = inflater.inflate(R.layout.row_calendar_note, parent, false);
                return new NoteViewHolder(view);
            }
            case TYPE_VISIT: {
                View view = inflater.inflate(R.layout.row_calendar_visit, parent, false);
                return new VisitViewHolder(view);
            }
            case TYPE_WEIGHT: {
                View view = inflater.inflate(R.layout.row_calendar_weight, parent, false);
                return new WeightViewHolder(view);
            }
            default:
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int SHADOW_MARGIN = mContext.getResources().getDimensionPixelOffset(R.dimen.shadow_margin);
        final int MARGIN_BETWEEN_CARD = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_between_card_half);

        // Margins are set on every bind because holders are recycled, so a view that was last
        // earlier must get its gap reset.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the final row keeps a shadow margin at the bottom; all others get half the gap
        // between cards, e.g. with 5 items position 4 gets SHADOW_MARGIN.
        if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = SHADOW_MARGIN;
        } else {
            layoutParams.bottomMargin = MARGIN_BETWEEN_CARD;
        }
        holder.itemView.setLayoutParams(layoutParams);

        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                String headerDate = (String) events.get(position);
                headerViewHolder.tvDate.setText(headerDate);
                break;
            }
            case TYPE_NOTE: {
                NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
                NoteModel note = (NoteModel) events.get(position);
                
                noteViewHolder.tvName.setText(note.getDescription());
                noteViewHolder.tvDate.setText(Utils.getTime(note.getDate()));
                break;
            }
            case TYPE_VISIT: {
                VisitViewHolder visitViewHolder = (VisitViewHolder) holder;
                VisitModel visit = (VisitModel) events.get(position);

                long visitDate = visit.getDate();
                int selected = visit.getSelected();

                visitViewHolder.tvName.setText(visit.getName());
                visitViewHolder.tvDate.setText(Utils.getDateAndTime(visitDate));
                // The doctor index must lie within the string array, or the lookup throws.
                visitViewHolder.tvDoctor.setText(doctors[visit.getDoctor()]);

                // INVISIBLE rather than GONE keeps the bell's space, so visit rows keep the same
                // layout with or without a reminder.
                if(selected == 0) {
                    visitViewHolder.ivBell.setVisibility(View.INVISIBLE);
                } else {
                    visitViewHolder.ivBell.setVisibility(View.VISIBLE);
                    visitViewHolder.ivBell.setImageResource(R.drawable.ic_visit_alarm);
                    Calendar visitTime = Calendar.getInstance();
                    visitTime.setTimeInMillis(visitDate);
                    // A visit at or before the creation time is tinted gray; a later one gets the
                    // accent color.
                    if(visitTime.compareTo(currentCalendar) <= 0) {
                        visitViewHolder.ivBell.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                    } else {
                        visitViewHolder.ivBell.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent_primary));
                    }
                }
                break;
            }
            case TYPE_WEIGHT: {
                WeightViewHolder weightViewHolder = (WeightViewHolder) holder;
                WeightModel weight = (WeightModel) events.get(position);

                // Both checks run; a unit string containing both "kg" and "lb" ends up showing
                // pounds, since that text is set last. If neither matches, the recycled view keeps
                // its old text.
                if (unitWeight.contains("kg")) {
                    weightViewHolder.tvValue.setText(weight.getValueKg() + " " +
                            mContext.getResources().getString(R.string.units_weight_kg));
                }
                
                if (unitWeight.contains("lb")) {
                    weightViewHolder.tvValue.setText(weight.getValueLb() + " " +
                            mContext.getResources().getString(R.string.units_weight_lb));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid viewType: " + holder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvName;

        public NoteViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvCalendarNoteDate);
            tvName = itemView.findViewById(R.id.tvCalendarNoteTitle);
        }
    }

    class WeightViewHolder extends RecyclerView.ViewHolder {
        private TextView tvValue;

        public WeightViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tvCalendarWeightValue);
        }
    }

    class VisitViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvDate, tvDoctor;
        private ImageView ivBell;

        public VisitViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvVisitsTitle);
            tvDate = itemView.findViewById(R.id.tvVisitsDate);
            tvDoctor = itemView.findViewById(R.id.tvVisitsDoctor);
            ivBell = itemView.findViewById(R.id.ivVisitBell);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvCalendarNoteHeaderDate);
        }
    }
}
