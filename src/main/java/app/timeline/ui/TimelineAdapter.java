/*
 * Builds the timeline list. Items of type 0 become one week card filled from the fragment held by
 * header; every other item becomes a card whose LinearLayout is rebuilt on each bind from the
 * item's visible children. getItemViewType passes each item's own type through, onCreateViewHolder
 * turns 0 into a WeekViewHolder and anything else into a ListHolder, and onBindViewHolder casts
 * back using the same test. Binding the week card also writes the computed day, week and month
 * values and the week cap back onto the fragment.
 */
package app.timeline.ui;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.core.ItemSelectionListener;
import app.home.ImageLoadErrorLogger;
import app.home.ProfileFragment;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.DividedProgressBar;

import java.util.ArrayList;

import items.SettingItem;

public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside; while it is null the week card is left unbound. Its fragment field must
     * hold a ProfileFragment.
     */
    public ItemSelectionListener header;

    /**
     * Read by position on every count, type and bind call, so its order is the on-screen order and
     * its size is the item count.
     */
    public final ArrayList<SettingItem> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).type;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only 0 selects the week layout; types 1 to 4 and any other value share the list layout.
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.item_timeline_week, parent, false);
            return new WeekViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_timeline_list, parent, false);
            return new ListHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingItem option = items.get(position);

        if (option.type == 0) {

            // Returning here leaves a recycled week holder showing whatever it was last bound
            // with.
            ItemSelectionListener header = this.header;
            if (header == null) {
                return;
            }
            WeekViewHolder weekHolder = (WeekViewHolder) holder;
            ProfileFragment fragment = (ProfileFragment) header.fragment;

            // The image loads through Glide with an error-logging listener and no animation,
            // scoped to the fragment so the request follows its lifecycle.
            RequestBuilder gifRequest = (RequestBuilder) com.bumptech.glide.Glide.with(fragment)
                    .load(R.drawable.test)
                    .listener(new ImageLoadErrorLogger(fragment))
                    .dontAnimate();

            ImageView image = weekHolder.image;
            TextView weekValue = weekHolder.weekValue;
            TextView dayValue = weekHolder.dayValue;
            DividedProgressBar progressBar = weekHolder.progressBar;
            TextView dueValue = weekHolder.dueValue;
            TextView dueDateValue = weekHolder.dueDateValue;
            TextView weekLabel = weekHolder.weekLabel;
            TextView whoValue = weekHolder.whoValue;

            gifRequest.into(image);

            // Fragment.getString needs an attached fragment, so the name and role texts are set
            // only while it is added.
            if (fragment.isAdded()) {
                // Without a stored username, the name view keeps its earlier text.
                if (fragment.prefs.contains("username")) {
                    weekHolder.nameValue.setText(fragment.prefs.getString("username", ""));
                }
                String who = fragment.prefs.getString("userwho", "");
                // Matching is by substring and in this order, so a value containing both mom and
                // dad shows who2; an empty or unknown value shows three question marks.
                if (who.contains("mom")) {
                    whoValue.setText(fragment.getString(R.string.who2));
                } else if (who.contains("dad")) {
                    whoValue.setText(fragment.getString(R.string.who1));
                } else if (who.contains("granny")) {
                    whoValue.setText(fragment.getString(R.string.who3));
                } else if (who.contains("other")) {
                    whoValue.setText(fragment.getString(R.string.who4));
                } else {
                    whoValue.setText("???");
                }
            }


            // A birth or a stopped pregnancy zeroes every figure and skips the date math, leaving
            // the fragment's diff fields as they were.
            if ((fragment.babyBorn) || (fragment.pregnancyStopped)) {

                weekLabel.setText(com.bumptech.glide.NumberFormatting.formatCount(0L));
                weekValue.setText(com.bumptech.glide.NumberFormatting.formatCount(0L));
                dayValue.setText(com.bumptech.glide.NumberFormatting.formatCount(0L));
                progressBar.setProgress(0);
                dueValue.setText("0");
                dueDateValue.setText("0");

            } else {

                // updateDates runs before firstDopMillis is read, and the three results are stored
                // on the fragment, not just in locals.
                fragment.updateDates();

                fragment.diffInDays = (int) DateHelpers.pregnancyDay(
                        fragment.firstDopMillis);
                fragment.diffInWeeks = (int) DateHelpers.pregnancyWeek(
                        fragment.firstDopMillis);
                fragment.diffInMonths = (int) DateHelpers.pregnancyMonth(
                        fragment.firstDopMillis);

                int diffInDays = fragment.diffInDays;
                // Days are clamped to 0 through 294: for example, 300 shows 294 and -3 shows 0.
                if ((diffInDays >= 0) && (diffInDays < 295)) {
                    weekLabel.setText(com.bumptech.glide.NumberFormatting.formatCount(diffInDays));
                } else if (diffInDays >= 295) {
                    weekLabel.setText(com.bumptech.glide.NumberFormatting.formatCount(294));
                } else {
                    weekLabel.setText(com.bumptech.glide.NumberFormatting.formatCount(0L));
                }


                int diffInWeeks = fragment.diffInWeeks;
                int fixedWeek = diffInWeeks;
                // An unset display preference reads as an empty string and keeps the plain week
                // count with cap 41.
                String spinner = fragment.prefs.getString("weeks_display_key", "");
                fragment.shownWeek = fixedWeek;
                fragment.weekCap = 41;

                if (spinner.contains("full")) {
                    fixedWeek = diffInWeeks;
                    fragment.shownWeek = fixedWeek;
                    fragment.weekCap = 41;
                }
                // This test runs after the full one, so a value containing both words ends with
                // the current-week setting: week plus one and cap 42.
                if (spinner.contains("current")) {
                    fixedWeek = diffInWeeks + 1;
                    fragment.shownWeek = fixedWeek;
                    fragment.weekCap = 42;
                }

                // Past 41 the cap held in weekCap is shown. For example, 41 weeks under
                // "current" gives fixedWeek 42 and shows 42, and 45 weeks under "full" shows 41.
                if (fixedWeek < 0) {
                    // A negative week shows 0; from 0 to 41 shownWeek is shown, which equals
                    // fixedWeek here.
                    weekValue.setText(com.bumptech.glide.NumberFormatting.formatCount(0));
                } else if (fixedWeek > 41) {
                    weekValue.setText(com.bumptech.glide.NumberFormatting.formatCount(fragment.weekCap));
                } else {
                    weekValue.setText(com.bumptech.glide.NumberFormatting.formatCount(fragment.shownWeek));
                }

                int diffInMonths = fragment.diffInMonths;
                // Months are clamped to 1 through 9, and anything below 1 shows 0: for example, 0
                // shows 0 and 12 shows 9.
                if ((diffInMonths >= 1) && (diffInMonths < 10)) {
                    dayValue.setText(com.bumptech.glide.NumberFormatting.formatCount(diffInMonths));
                } else if (diffInMonths >= 10) {
                    dayValue.setText(com.bumptech.glide.NumberFormatting.formatCount(9));
                } else dayValue.setText(com.bumptech.glide.NumberFormatting.formatCount(0L));

                // The bar is driven by the day count and kept within 0 through 279, so 280 days
                // shows 279.
                int weekCurrent = fragment.diffInDays;

                if ((weekCurrent >= 0) && (weekCurrent < 280)) {
                    progressBar.setProgress(weekCurrent);
                } else if (weekCurrent >= 280) {
                    progressBar.setProgress(279);
                } else progressBar.setProgress(0);

                // requireContext and getResources need an attached fragment, so the due texts
                // change only while it is added.
                if (fragment.isAdded()) {
                    String weeks = fragment.getResources().getString(R.string.weeks2);
                    // Up to 294 days (42 weeks), both texts come from DateHelpers, one from
                    // firstDopMillis and one from ovulationMillis. Later days show fixed texts of
                    // more than 42 and more than 40 weeks.
                    if (weekCurrent <= 294) {
                        String OverallDueDate = DateHelpers.gestationalAgeToNow(fragment.requireContext(),
                                fragment.firstDopMillis);
                        String OverallDueDate1 = DateHelpers.gestationalAgeToNow(fragment.requireContext(),
                                fragment.ovulationMillis);
                        dueValue.setText(OverallDueDate);
                        dueDateValue.setText(OverallDueDate1);
                    } else {
                        dueValue.setText("> 42 " + weeks);
                        dueDateValue.setText("> 40 " + weeks);
                    }
                }
            }
            // The root click handler, with code 14, is set on every bind that gets past the null
            // header check, in both date branches.
            weekHolder.rootView.setOnClickListener(new ClickDispatcher(fragment, 14));

        } else {
            ListHolder listHolder = (ListHolder) holder;
            LinearLayout container = listHolder.container;
            // The container is emptied first because holders are recycled; without this, each bind
            // would append another copy of the rows.
            container.removeAllViews();

            ArrayList<SettingItem> options = option.children;
            // An item without children leaves the card empty.
            if (options == null) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(container.getContext());

            for (int i = 0; i < options.size(); i++) {

                SettingItem child = options.get(i);
                // Hidden children add neither a row nor a divider.
                if (child.visible) {

                    // Divider between consecutive visible rows
                    if (container.getChildCount() > 0) {
                        View line = new View(container.getContext());
                        int margin = container.getContext()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.divider_margin);
                        // The divider is one pixel high and full width, inset by divider_margin at
                        // both ends.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1
                        );
                        lp.setMarginStart(margin);
                        lp.setMarginEnd(margin);
                        line.setLayoutParams(lp);
                        int[] attrs = new int[]{android.R.attr.listDivider};
                        // The theme's listDivider drawable is read from the container's context,
                        // and the TypedArray is recycled right after.
                        TypedArray typedArray = container.getContext().obtainStyledAttributes(attrs);
                        line.setBackground(typedArray.getDrawable(0));
                        typedArray.recycle();
                        container.addView(line);
                    }

                    // Types 1 to 4 each inflate their own row layout; any other type adds no row.
                    switch (child.type) {
                        case 1: {
                            View view = inflater.inflate(R.layout.item_timeline_week_month, container, false);

                            TextView header = view.findViewById(R.id.item_header);
                            TextView title = view.findViewById(R.id.week_month_title);
                            TextView subtitle = view.findViewById(R.id.week_month_subtitle);

                            String headerText = child.value;
                            // A null header or subtitle text is shown as an empty string.
                            header.setText(headerText == null ? "" : headerText);
                            title.setText(child.title);
                            String subtitleText = child.subtitle;
                            subtitle.setText(subtitleText == null ? "" : subtitleText);

                            // Week and month rows run the child's listener when tapped, through
                            // kind 1.
                            view.setOnClickListener(new ActionClickListener(child, 1));

                            container.addView(view);

                            break;
                        }
                        case 2: {
                            View view = inflater.inflate(R.layout.item_timeline_two_line, container, false);

                            ImageView icon = view.findViewById(R.id.item_icon);
                            TextView title = view.findViewById(R.id.item_title);
                            TextView subtitle = view.findViewById(R.id.item_subtitle);

                            int iconRes = child.iconRes;
                            // An iconRes of 0 means no icon, and the icon view is taken out of the
                            // layout with GONE.
                            if (iconRes != 0) {
                                icon.setImageResource(iconRes);
                                icon.setVisibility(View.VISIBLE);
                            } else {
                                icon.setVisibility(View.GONE);
                            }

                            title.setText(child.title);

                            String subtitleText = child.subtitle;
                            // A null or empty subtitle hides its view, so the title stands alone.
                            if (subtitleText == null || subtitleText.isEmpty()) {
                                subtitle.setVisibility(View.GONE);
                            } else {
                                subtitle.setText(child.subtitle);
                                subtitle.setVisibility(View.VISIBLE);
                            }

                            view.setOnClickListener(new ActionClickListener(child, 0));

                            container.addView(view);

                            break;
                        }
                        case 3: {
                            View view = inflater.inflate(R.layout.item_timeline_two_line_switch, container, false);

                            ImageView icon = view.findViewById(R.id.switch_icon);
                            TextView title = view.findViewById(R.id.switch_title);
                            MaterialSwitch ms = view.findViewById(R.id.item_switch);

                            icon.setImageResource(child.iconRes);
                            title.setText(child.title);

                            // The listener is removed before setChecked so that restoring the
                            // saved state does not fire the child's checkedListener, then put back
                            // to catch user changes.
                            ms.setOnCheckedChangeListener(null);
                            ms.setChecked(child.checked);
                            // A disabled child still shows its switch but blocks toggling.
                            ms.setEnabled(child.enabled);
                            ms.setOnCheckedChangeListener(child.checkedListener);

                            container.addView(view);

                            break;
                        }
                        case 4: {
                            View view = inflater.inflate(R.layout.item_timeline_header, container, false);
                            TextView title = view.findViewById(R.id.card_title);
                            // Section headers take their label from headerRes, not from title.
                            title.setText(child.headerRes);
                            container.addView(view);
                            break;
                        }
                    }
                }
            }
        }
    }
}
