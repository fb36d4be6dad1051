/*
 * Refreshes PregnancyWeekFragment's list each time a week is selected in the spinner.
 */
package app.crashlytics;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class WeekSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final PregnancyWeekFragment fragment;

  public WeekSpinnerListener(PregnancyWeekFragment fragment) {
    this.fragment = fragment;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Spinner positions start at 0 while weeks start at 1, so position 4 queries week 5.
    ArrayList items = fragment.database.getTodoTasksByWeek(position + 1);
    fragment.adapter.items = items;
    fragment.adapter.notifyDataSetChanged();
  }

  /**
   * Clearing the selection leaves the current list in place.
   */
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
