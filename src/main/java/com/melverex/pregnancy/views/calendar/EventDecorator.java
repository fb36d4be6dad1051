/*
 * Marks one calendar day with a row of colored dots, one per event type in the list. Each dot is a
 * CustomDotSpan, and the offsets place the dots 15 pixels apart around the cell's center.
 */
package com.melverex.pregnancy.views.calendar;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.calendar.EventType;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

public class EventDecorator implements DayViewDecorator {

    private final Context context;
    private final CalendarDay day;
    private final List<EventType> eventTypes;

    public EventDecorator(Context context, CalendarDay day, List<EventType> eventTypes) {
        this.context = context;
        this.day = day;
        this.eventTypes = eventTypes;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Calls equals on the stored day, so a null stored day throws here.
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Offset of the first dot. With 3 types it is -(45 / 2f) + 10 = -12.5, and the later dots
        // get -2.5 and 7.5. An empty list adds no spans.
        float baseOffset = -(eventTypes.size() * 15 / 2f) + 10f;
        for (EventType eventType : eventTypes) {
            // Each dot has radius 6, and its color is resolved from the type's colorRes resource.
            view.addSpan(new CustomDotSpan(6, ContextCompat.getColor(context, eventType.colorRes), baseOffset));
            baseOffset += 15f;
        }
    }
}
