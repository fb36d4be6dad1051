/*
 * Groups everything recorded for one calendar day, namely notes, visits and weights, with the day
 * itself. The constructor and setters store the given list references as they are, with no copying
 * and no null checks, so later changes to those lists are visible through the getters.
 */
package com.melverex.pregnancy.model.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melverex.pregnancy.model.NoteModel;
import com.melverex.pregnancy.model.visit.VisitModel;
import com.melverex.pregnancy.model.weight.WeightModel;

import java.util.List;

public class CalendarEvents {

    private CalendarDay date;
    private List<NoteModel> notes;
    private List<VisitModel> visits;
    private List<WeightModel> weights;

    /**
     * No argument is validated, so a null date or null list stays null until a setter replaces it.
     */
    public CalendarEvents(CalendarDay date, List<NoteModel> notes, List<VisitModel> visits, List<WeightModel> weights) {
        this.date = date;
        this.notes = notes;
        this.visits = visits;
        this.weights = weights;
    }

    public CalendarDay getDate() {
        return date;
    }

    public List<NoteModel> getNotes() {
        return notes;
    }

    public List<VisitModel> getVisits() {
        return visits;
    }

    public List<WeightModel> getWeights() {
        return weights;
    }

    public void setDate(CalendarDay date) {
        this.date = date;
    }

    public void setNotes(List<NoteModel> notes) {
        this.notes = notes;
    }

    public void setVisits(List<VisitModel> visits) {
        this.visits = visits;
    }

    public void setWeights(List<WeightModel> weights) {
        this.weights = weights;
    }
}
