/*
 * Reloads PregnancyWeekFragment's task list for the week currently selected in the spinner
 * whenever the observed LiveData emits.
 */
package app.crashlytics;

import android.widget.Spinner;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.todo.ui.EditableTaskAdapter;

public final class WeekSpinnerObserver implements Observer {
  public final PregnancyWeekFragment fragment;
  public final Spinner spinner;

  public WeekSpinnerObserver(PregnancyWeekFragment fragment, Spinner spinner) {
    this.fragment = fragment;
    this.spinner = spinner;
  }

  public void onChanged(Object event) {
    // The emitted value carries no data; only the fact that a change happened matters.
    Void ignored = (Void) event;
    // Same offset as the listener uses: spinner index 0 is week 1.
    int week = spinner.getSelectedItemPosition() + 1;
    ArrayList items = fragment.database.getTodoTasksByWeek(week);
    EditableTaskAdapter adapter = fragment.adapter;
    adapter.items = items;
    adapter.notifyDataSetChanged();
  }
}
