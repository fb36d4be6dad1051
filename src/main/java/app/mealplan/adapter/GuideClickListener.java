/*
 * Opens the guide detail screen for one tapped card. On click it builds an Intent to
 * GuideDetailSelectedActivity with the bound EntryInfo in the "GUIDE_OBJECT" extra, then starts it
 * through the detail activity's resultLauncher so that activity receives the result.
 */
package app.mealplan.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.records.EntryInfo;

import com.melverex.pregnancy.activities.GuideDetailSelectedActivity;
import com.melverex.pregnancy.activities.MealPlanDetailActivity;

public final class GuideClickListener implements View.OnClickListener {
    public final EntryInfo guide;
    public final MealPlanDetailAdapter adapter;
    public GuideClickListener(MealPlanDetailAdapter adapter, EntryInfo info) {
        this.adapter = adapter;
        guide = info;
    }
    @Override
    public void onClick(View view) {
        try {
            // This reads the adapter's detailActivity field, not its activity field, at click
            // time, so detailActivity must be assigned before any card is tapped.
            MealPlanDetailActivity detailActivity = adapter.detailActivity;
            Intent intent = new Intent(detailActivity, GuideDetailSelectedActivity.class);
            intent.putExtra("GUIDE_OBJECT", guide);
            detailActivity.resultLauncher.launch(intent);
        } catch (ClassCastException e) {
            Log.e("TAG", e.getMessage());
        }
    }
}
