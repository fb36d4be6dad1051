/*
 * Builds the home feed for an ongoing pregnancy as one RecyclerView list. onViewCreated reads the
 * stored first-day date and cycle length, derives day, week, trimester, month and due date, and
 * appends in order a hero card, a progress card, the current day's card, a time-of-day card, a
 * nested row of four shortcut cards and the newest past-day cards. The past entries are held in
 * four parallel lists that buildItem reads by position, while only the first few become cards at
 * creation; a ScrollListener is handed this fragment. onDestroyView stops the handler and ad
 * controller.
 */
package app.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.AdManager;
import app.core.ItemSelectionListener;
import model.CardImageItem;
import model.HeroItem;
import model.ImageTextCaptionItem;
import model.ImageTextItem;
import model.ItemData;
import model.ListItem;
import model.NestedListItem;
import model.ProgressItem;
import model.SectionHeaderItem;
import model.SpacerItem;
import ui.list.MainAdapter;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** @noinspection ALL */
public class WeekFragment extends Fragment {
    public RecyclerView recyclerView;
    public MainAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Only when this is non-null does onDestroyView clear its callbacks and destroy adController.
     */
    public Handler handler;
    public AdManager adController;
    public long firstDopMillis;
    /**
     * Raw values from DateHelpers; unlike the local days and week in onViewCreated they are not
     * clamped, and buildItem compares pregnancyDays as is.
     */
    public int pregnancyDays, pregnancyWeek;
    public Calendar today;
    public Calendar dueDate;

    /**
     * weekNumbers, titles, descriptions and imageIds are parallel: index i in each describes the
     * same past day, newest first, and all four must keep the same length for buildItem.
     */
    public ArrayList<Integer> weekNumbers, imageIds;
    public ArrayList<String> titles, descriptions;
    /**
     * itemCount is the number of past days available; pastItemCount is the number of past cards in
     * the adapter after the first load.
     */
    public int itemCount, pastItemCount = 0;

    public SharedPreferences prefs;

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week, container, false);
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are removed before the view is torn down so none runs against it; the
        // ad controller is destroyed only inside the handler check.
        try {
            if(handler != null) {
                handler.removeCallbacksAndMessages(null);
                if(adController != null) adController.destroy();
            }
        } catch (NullPointerException npe) {
            Log.e("AD_ERROR", npe.getMessage());
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        recyclerView = view.findViewById(R.id.recycler_container);

        // Set layout
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Set adapter
        adapter = new MainAdapter();
        adapter.listener = new ItemSelectionListener(this, 19);

        recyclerView.setAdapter(adapter);

        // Set data
        firstDopMillis = prefs.getLong("firstDOP", 0);

        pregnancyDays = (int) DateHelpers.pregnancyDay(firstDopMillis);
        pregnancyWeek = (int) DateHelpers.pregnancyWeek(firstDopMillis);

        // Day count clamped to 0..294: -3 becomes 0 and 300 becomes 294, which bounds every index
        // derived from days below.
        int days = pregnancyDays;
        if(days < 0) days = 0;
        if(days > 294) days = 294;

        int week = pregnancyWeek;
        int maxWeek = 41;
        // When the display setting contains "current", the shown week is one ahead of the
        // completed-week count and may reach 42 instead of 41; pregnancyWeek 10 is displayed as
        // 11.
        String weeksKey = prefs.getString("weeks_display_key", "");
        if (weeksKey.contains("current")) {
            week = pregnancyWeek + 1;
            maxWeek = 42;
        }

        if(week < 0) week = 0;
        if(week > maxWeek) week = maxWeek;

        int weekActual = week;
        Log.d("WEEK_TAG", "currentWeek " + pregnancyWeek + " | weekActual " + weekActual);

        // Falls back to a 28-day cycle only when the key is absent; a stored value is used as is.
        int userCycle = 28;
        if(prefs.contains("user_cycle")) userCycle = prefs.getInt("user_cycle", 0);

        dueDate = Calendar.getInstance();
        today = Calendar.getInstance();
        Calendar calOvulation = Calendar.getInstance();

        // Truncated to local midnight before being compared with dueDate and passed to
        // gestationalAge.
        today.setTimeInMillis(System.currentTimeMillis());
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // Due date is the first day plus (cycle - 14) days to ovulation plus 266 days: a 28-day
        // cycle gives 14 + 266 = 280 days, a 32-day cycle 18 + 266 = 284 days.
        long ovDateMillis = firstDopMillis;
        calOvulation.setTimeInMillis(ovDateMillis);
        calOvulation.add(Calendar.DATE, userCycle - 14);
        dueDate.setTimeInMillis(calOvulation.getTimeInMillis());
        dueDate.add(Calendar.DATE, 266);

        ArrayList<ListItem> items = new ArrayList<>();

        // Hero Item
        int weekNumForHero = Math.max(0, Math.min(pregnancyWeek, 41));

        String userName = prefs.getString("username", "");

        // The subtitle uses the shifted and clamped week instead, so the hero image and its text
        // can be one week apart.
        String weekSubTitle = getResources().getQuantityString(R.plurals.weeks_count, weekActual, weekActual);

        Resources resources = getResources();
        TypedArray ta = resources.obtainTypedArray(R.array.weeks_drawable_arr);
        int imageResId = ta.getResourceId(weekNumForHero, -1);
        ta.recycle();

        items.add(new HeroItem(imageResId, new ClickAction(WeekFragment.this, 2), userName, weekSubTitle));

        // Progress
        long firstDOPMillis = firstDopMillis;

        // Trimester is forced into 1..3 whatever DateHelpers.pregnancyTrimester returns.
        int trimestersInt = (int) DateHelpers.pregnancyTrimester(firstDOPMillis);

        if(trimestersInt < 1)
            trimestersInt = 1;
        else if(trimestersInt > 3)
            trimestersInt = 3;

        String sh_trimester = getString(R.string.trimester) + " " + com.bumptech.glide.NumberFormatting.formatCount(trimestersInt);

        String lastDay = getResources().getString(R.string.child_birth_today);
        String weeks_word = getResources().getString(R.string.week_head1);

        String daysMinus;

        // Checks the unclamped day count: past day 294 the text becomes "> 42" followed by
        // child_birth_today instead of a computed age.
        if((int) DateHelpers.pregnancyDay(firstDOPMillis) <= 294) {
            daysMinus = DateHelpers.gestationalAgeToNow(requireContext(), firstDOPMillis);
        } else {
            daysMinus = "> 42 " + lastDay;
        }

        // Shows "0" once the due date is not after today's midnight, otherwise the span from today
        // to the due date.
        String daysLeft = dueDate.compareTo(today) > 0 ? DateHelpers.gestationalAge(requireContext(), today.getTimeInMillis(), dueDate.getTimeInMillis()) : "0";

        String weeksMinus;

        // days is already clamped to 0..294, so day 0 gives the 0 label and any day from 1 gives
        // that day count.
        if(days >= 1 && days < 295)
            weeksMinus = weeks_word + " " + com.bumptech.glide.NumberFormatting.formatCount(days);
        else if(days >= 295)
            weeksMinus = weeks_word + " > " + com.bumptech.glide.NumberFormatting.formatCount(294L);
        else
            weeksMinus = weeks_word + " " + com.bumptech.glide.NumberFormatting.formatCount(0L);

        items.add(new ProgressItem(days, daysMinus, sh_trimester, daysLeft, weeksMinus));

        items.add(new SectionHeaderItem(R.string.current_status));

        // weeks
        String[] weekTitles = getResources().getStringArray(R.array.baby_weeks_arr);
        String[] weekDescName = getResources().getStringArray(R.array.weekdesc);

        TypedArray taw = resources.obtainTypedArray(R.array.baby_weeks_img_arr);

        // Day 0 falls back to index 1; otherwise the clamped day is the index. Titles and
        // descriptions wrap with modulo, but the image lookup uses the index without wrapping.
        int weekNum = 1;
        if(days >= 1 && days < 295)
            weekNum = days;
        else if(days >= 295)
            weekNum = 294;

        String weekTitle = weekTitles[weekNum % weekTitles.length];
        String weekDescription = weekDescName[weekNum % weekDescName.length];
        int drawableResId = taw.getResourceId(weekNum, -1);

        taw.recycle();

        items.add(new ImageTextItem(
                drawableResId,
                new ClickAction(WeekFragment.this, 1),
                weekTitle,
                weekDescription)
        );

        // Spacer
        items.add(new SpacerItem());

        // Dates header
        items.add(new SectionHeaderItem(R.string.curent_dates));

        // Dates
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        Date now = new Date(c.getTimeInMillis());

        Calendar cal = (Calendar) c.clone();
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Calendar calD = Calendar.getInstance();
        calD.setTimeInMillis(cal.getTimeInMillis());

        // Day boundaries: midnight, 10:00, 12:00, 15:00 and 17:00
        Date d1 = new Date(calD.getTimeInMillis());
        calD.add(Calendar.HOUR, 6);
        calD.add(Calendar.HOUR, 4);
        Date d2 = new Date(calD.getTimeInMillis());
        calD.add(Calendar.HOUR, 2);
        Date d3 = new Date(calD.getTimeInMillis());
        calD.add(Calendar.HOUR, 3);
        Date d4 = new Date(calD.getTimeInMillis());
        calD.add(Calendar.HOUR, 2);
        Date d5 = new Date(calD.getTimeInMillis());

        Resources rs = resources;
        String[] desc_titles;
        TypedArray ta_dates;
        String time_string;
        int[] desc_colors;

        // Picks one content set by where now falls among those boundaries: 13:30 lies between the
        // 12:00 and 15:00 marks and selects week_desc_arr with the h_2 label and day_colors1. The
        // final else is reached only when now precedes midnight of the same day.
        if(now.getTime() >= d1.getTime() && now.getTime() < d2.getTime()) {
            desc_titles = resources.getStringArray(R.array.day_desc_arr);
            ta_dates = rs.obtainTypedArray(R.array.day_pic_arr);

            time_string = resources.getString(R.string.h_1);

            desc_colors = rs.getIntArray(R.array.day_colors);
        }
        else if(now.getTime() >= d2.getTime() && now.getTime() < d3.getTime()) {
            desc_titles = resources.getStringArray(R.array.month_desc_arr);
            ta_dates = rs.obtainTypedArray(R.array.month_pic_arr);

            time_string = resources.getString(R.string.month);

            desc_colors = rs.getIntArray(R.array.month_colors);
        }
        else if(now.getTime() >= d3.getTime() && now.getTime() < d4.getTime()) {
            desc_titles = resources.getStringArray(R.array.week_desc_arr);
            ta_dates = rs.obtainTypedArray(R.array.week_pic_arr);

            time_string = resources.getString(R.string.h_2);

            desc_colors = rs.getIntArray(R.array.day_colors1);
        }
        else if(now.getTime() >= d4.getTime() && now.getTime() < d5.getTime()) {
            desc_titles = resources.getStringArray(R.array.month_desc_arr1);
            ta_dates = rs.obtainTypedArray(R.array.month_pic_arr1);

            time_string = resources.getString(R.string.month);

            desc_colors = rs.getIntArray(R.array.month_colors1);
        }
        else if(now.getTime() >= d5.getTime()) {
            desc_titles = resources.getStringArray(R.array.quotes_desc_arr);
            ta_dates = rs.obtainTypedArray(R.array.img_drawable_arr);

            time_string = resources.getString(R.string.quote);

            desc_colors = getResources().getIntArray(R.array.quotes_colors1);
        } else {
            desc_titles = resources.getStringArray(R.array.day_desc_arr);
            ta_dates = rs.obtainTypedArray(R.array.day_pic_arr);

            time_string = resources.getString(R.string.h_1);

            desc_colors = getResources().getIntArray(R.array.quotes_colors1);
        }

        // One index serves titles, colors and images, so desc_colors and the image array must be
        // at least as long as desc_titles; day 45 with 30 titles gives index 15.
        int ind = days % (desc_titles.length);

        String desc_title = desc_titles[ind];
        String desc_caption = com.bumptech.glide.NumberFormatting.formatCount(desc_colors[ind]) + " " + getResources().getString(R.string.color);
        int dateImageId = ta_dates.getResourceId(ind, -1);
        ta_dates.recycle();

        items.add(
                new ImageTextCaptionItem(
                        time_string,
                        desc_title,
                        desc_caption,
                        dateImageId,
                        new ClickAction(WeekFragment.this, 0)
                )
        );

        // ToDo
        items.add(new SectionHeaderItem(R.string.todo_section));

        ArrayList<ItemData> todoItems = new ArrayList<>();
        long dop = firstDopMillis;

        int arrId;
        int currentWeek = pregnancyWeek;

        TypedArray arrayIds = getResources().obtainTypedArray(R.array.todo_drawable_arr);
        if(currentWeek >= 0 && currentWeek < 41)
            arrId = arrayIds.getResourceId((currentWeek), -1);
        else if(currentWeek >= 41)
            arrId = arrayIds.getResourceId(40, -1);
        else
            arrId = arrayIds.getResourceId(1, -1);

        arrayIds.recycle();

        ItemData todo = new ItemData(
                R.string.todo,
                getString(R.string.baby_prepare_empty),
                arrId,
                R.color.pink_800,
                new ClickAction(WeekFragment.this, 4));
        todo.scaleType = ImageView.ScaleType.FIT_XY;
        todo.inset = false;
        todoItems.add(todo);


        // hospital bag
        currentWeek = pregnancyWeek;
        // The bag card is hidden before week 3, with an empty subtitle and image id 0; otherwise
        // the week is capped at 40 for both lookups.
        boolean showBagDate = currentWeek >= 3;

        if(currentWeek < 3 || currentWeek >= 41) {
            if(currentWeek >= 41)
                currentWeek = 40;
            else
                currentWeek = 0;
        }

        String[] bagTitles = getResources().getStringArray(R.array.todo_bag);
        TypedArray ta_images = resources.obtainTypedArray(R.array.bag_drawable_arr);

        String weekLeft = showBagDate ? bagTitles[currentWeek % bagTitles.length] : "";
        arrId = showBagDate ? ta_images.getResourceId(currentWeek, -1) : 0;

        ta_images.recycle();

        ItemData bag = new ItemData(
                R.string.hospital_bag, weekLeft, arrId, R.color.violet_800,
                new ClickAction(WeekFragment.this, 5));
        bag.visible = showBagDate;
        todoItems.add(bag);


        // birth plan
        String monthLeft;
        // Month is forced into 1..9 for the label and 0..8 for months_arr: month 0 shows 1 with
        // index 0, month 12 shows 9 with index 8.
        int month = (int) DateHelpers.pregnancyMonth(dop);

        TypedArray ta_months = resources.obtainTypedArray(R.array.months_arr);

        if(month >= 1 && month < 10)
            monthLeft = com.bumptech.glide.NumberFormatting.formatCount(month) + " " + getResources().getString(R.string.month_ui);
        else if(month >= 10)
            monthLeft = com.bumptech.glide.NumberFormatting.formatCount(9) + " " + getResources().getString(R.string.month_ui);
        else
            monthLeft = com.bumptech.glide.NumberFormatting.formatCount(1) + " " + getResources().getString(R.string.month_ui);

        if(month >= 1 && month < 10)
            arrId = ta_months.getResourceId(month - 1, -1);
        else if(month >= 10)
            arrId = ta_months.getResourceId(8, -1);
        else
            arrId = ta_months.getResourceId(0, -1);

        ta_months.recycle();

        ItemData eldaTra = new ItemData(R.string.eldatra, monthLeft, arrId, R.color.pink_804,
                new ClickAction(WeekFragment.this, 6));
        todoItems.add(eldaTra);


        // note
        ItemData note = new ItemData(R.string.note_label, null, R.drawable.note_image, R.color.blue_800,
                new ClickAction(WeekFragment.this, 7));
        note.vectorIcon = true;
        note.scaleType = ImageView.ScaleType.FIT_CENTER;
        todoItems.add(note);

        // The four cards built above appear as a single nested row, in the order to-do, bag, birth
        // plan, note.
        NestedListItem nestedItem = new NestedListItem(todoItems);
        items.add(nestedItem);


        // Product header
        items.add(new SectionHeaderItem(R.string.recommending));

        // past weeks
        String[] names_arr = getResources().getStringArray(R.array.baby_weeks_arr);
        String[] names_desc = getResources().getStringArray(R.array.weekdesc);

        TypedArray ta_child = resources.obtainTypedArray(R.array.baby_weeks_img_arr);

        int[] intArray = new int[names_arr.length];

        // Image ids are resolved once for every title index; a missing entry gives 0.
        for(int i = 0; i < names_arr.length; i++) {
            intArray[i] = ta_child.getResourceId(i, 0);
        }

        ta_child.recycle();

        ArrayList<Integer> numbersList = new ArrayList<>();
        titles = new ArrayList<>();
        descriptions = new ArrayList<>();
        imageIds = new ArrayList<>();


        // Collects days 1 through days - 1, using the day number itself as the array index, so
        // both string arrays need more than days - 1 entries; days 10 yields 1..9, which the
        // reversal below turns into 9..1.
        for(int i = 1; i < days; i++) {
            numbersList.add(i);
            titles.add(names_arr[i]);
            descriptions.add(names_desc[i]);
            imageIds.add(intArray[i]);
        }

        // Reverse the order of items so that they're added in descending order
        Collections.reverse(numbersList);
        Collections.reverse(titles);
        Collections.reverse(descriptions);
        Collections.reverse(imageIds);

        weekNumbers = numbersList;

        itemCount = weekNumbers.size();

        int defaultItemCount;

        // At most five past cards are built up front: day 0 gives none, days 1..6 give days - 1
        // (all of them), later days give five.
        if (days <= 6) {
            defaultItemCount = days == 0 ? 0 : days - 1;
        } else {
            defaultItemCount = 5;
        }

        // Load initial items
        List<ListItem> newItems = new ArrayList<>();
        for (int i = 0; i < defaultItemCount && i < itemCount; i++) {
            newItems.add(buildItem(i));
        }

        items.addAll(newItems);

        // The adapter's own list is cleared and refilled in place, then the whole list is redrawn.
        ArrayList<ListItem> adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(items);
        adapter.notifyDataSetChanged();

        // Size minus the non-past items reduces to countPastItems(): 12 items of which 5 have view
        // type 7 gives 12 - (12 - 5) = 5.
        pastItemCount = adapter.items.size();
        pastItemCount = pastItemCount - (adapter.items.size() - countPastItems());

        recyclerView.addOnScrollListener(new ScrollListener(WeekFragment.this));

        try {
            // Any exception while adding the menu provider is logged and the feed stays shown.
            requireActivity().addMenuProvider(new ModeMenuProvider(2), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Starts the intent through MainActivity's launcher and does nothing when the host is another
     * activity or the fragment is detached.
     */
    public final void launchIntent(Intent intent) {
        if(getActivity() != null && getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).activityLauncher.launch(intent);
    }

    /**
     * Turns one position of the parallel lists into a card, position 0 being the newest past day.
     * The date reads "yesterday" only when the day is exactly one before pregnancyDays and
     * pregnancyDays is under 294; otherwise it is the first day plus weekNum days, formatted. With
     * pregnancyDays 10, day 9 shows yesterday and day 8 shows the first day plus 8 days.
     */
    public final CardImageItem buildItem(final int position) {
        int weekNum = weekNumbers.get(position);
        String title = titles.get(position);
        String description = descriptions.get(position);
        int imageId = imageIds.get(position);

        String date = this.getString(R.string.yesterday);
        int currentWeek = pregnancyDays;
        if (currentWeek - weekNum != 1 || currentWeek >= 294) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(firstDopMillis);
            cal.add(Calendar.DATE, weekNum);
            date = DateHelpers.formatLongDate(cal.getTimeInMillis());
        }

        return new CardImageItem(title, description, imageId, date,
                new androidx.core.content.res.DeferredCardAction(this, weekNum, 7));
    }


    /**
     * Counts the adapter's current items whose view type is 7; it reads the live list, so the
     * result follows any items added later.
     */
    public final int countPastItems() {
        int count = 0;
        for (ListItem item : adapter.items) {
            if (item.getViewType() == 7) {
                count += 1;
            }
        }
        return count;
    }
}
