package app.data;

import android.content.Context;
import android.content.res.Resources;

import app.calendar.EventType;
import app.calendar.MultiDotDecorator;
import app.pregnancy.db.PregnancyDao;

import cache.CacheEntry;

import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import model.Note;

import visits.VisitEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Two uses, chosen by the constructor. As a host it holds the rewarded-ad dialog's fragment and
 * button (RewardedAdManager.host). As the calendar's data source it reads the notes, visits and
 * weights of the database for the calendar screen.
 */
public final class DataFormatter {
    public final int kind;
    public final Object fragment;
    public final Object button;
    public final PregnancyDao dao;
    public final Resources resources;
    // The dot decorators the last applyDecorators added, removed at the next one.
    public final ArrayList<MultiDotDecorator> dots = new ArrayList<>();

    /**
     * The flag argument is not kept.
     */
    public DataFormatter(Object fragment, Object button, boolean flag, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.button = button;
        this.dao = null;
        this.resources = null;
    }

    public DataFormatter(int kind, PregnancyDao dao, Resources resources) {
        this.kind = kind;
        this.fragment = null;
        this.button = null;
        this.dao = dao;
        this.resources = resources;
    }

    /**
     * The day's notes, visits and weights, each group after its title. A group without rows is
     * left out with its title, so an empty day gives an empty list.
     */
    public final ArrayList getDayItems(CalendarDay day) {
        long start = day.getDate().getTime();
        // The last millisecond of the day, so the next midnight stays out.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(start);
        endCalendar.add(Calendar.DATE, 1);
        long end = endCalendar.getTimeInMillis() - 1;
        ArrayList items = new ArrayList();

        ArrayList notes = new ArrayList();
        for (Object o : dao.getAllNotes()) {
            Note note = (Note) o;
            if (note.date >= start && note.date <= end) notes.add(note);
        }
        if (!notes.isEmpty()) {
            items.add(resources.getString(R.string.title_notes));
            items.addAll(notes);
        }

        ArrayList visits = new ArrayList();
        for (Object o : dao.getAllVisits()) {
            VisitEvent visit = (VisitEvent) o;
            if (visit.date >= start && visit.date <= end) visits.add(visit);
        }
        if (!visits.isEmpty()) {
            items.add(resources.getString(R.string.title_visits));
            items.addAll(visits);
        }

        ArrayList weights = new ArrayList();
        for (Object o : dao.getWeightHistory(false)) {
            CacheEntry weight = (CacheEntry) o;
            if (weight.timestamp >= start && weight.timestamp <= end) weights.add(weight);
        }
        if (!weights.isEmpty()) {
            items.add(resources.getString(R.string.weight));
            items.addAll(weights);
        }
        return items;
    }

    /**
     * Gives every day with notes, visits or weights one dot decorator carrying all of its event
     * types (each type once), in place of those it added before. Rows with date 0 are skipped.
     */
    public final void applyDecorators(Context context, MaterialCalendarView calendarView) {
        Map<CalendarDay, LinkedHashSet<EventType>> days = new LinkedHashMap<>();
        for (Object o : dao.getAllNotes()) {
            addEvent(days, ((Note) o).date, EventType.NOTE);
        }
        for (Object o : dao.getAllVisits()) {
            addEvent(days, ((VisitEvent) o).date, EventType.VISIT);
        }
        for (Object o : dao.getWeightHistory(false)) {
            addEvent(days, ((CacheEntry) o).timestamp, EventType.WEIGHT_DATA);
        }
        for (MultiDotDecorator dot : dots) {
            calendarView.removeDecorator(dot);
        }
        dots.clear();
        for (Map.Entry<CalendarDay, LinkedHashSet<EventType>> entry : days.entrySet()) {
            dots.add(new MultiDotDecorator(context, entry.getKey(), new ArrayList<>(entry.getValue())));
        }
        calendarView.addDecorators(dots);
    }

    private static void addEvent(Map<CalendarDay, LinkedHashSet<EventType>> days, long date, EventType type) {
        if (date == 0) {
            return;
        }
        CalendarDay day = CalendarDay.from(new Date(date));
        LinkedHashSet<EventType> types = days.get(day);
        if (types == null) {
            types = new LinkedHashSet<>();
            days.put(day, types);
        }
        types.add(type);
    }
}
