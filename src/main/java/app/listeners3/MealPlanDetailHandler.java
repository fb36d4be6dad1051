/*
 * Ends MealPlanDetailActivity by handing a bottom-navigation position back to the screen that
 * started it. A tap on a bottom item maps its id to a position string from "1" to "5". A result
 * from a screen this activity started forwards that screen's position string unchanged. Both paths
 * set RESULT_OK with the value under the activity's bottomPositionKey and then finish, so the
 * choice travels back one screen per level.
 */
package app.listeners3;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.MealPlanDetailActivity;

/**
 * Returns the selected bottom position to the caller of {@link MealPlanDetailActivity} and closes it.
 * <p>
 * Handles both menu item selections and results delivered by activities launched from the detail screen.
 */
public final class MealPlanDetailHandler implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback {
    public final MealPlanDetailActivity activity;

    public MealPlanDetailHandler(MealPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known id maps to a fixed string: schedule "1", calendar "2", tools "3", adView2
        // "4", profile "5". Any other id changes nothing.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_sub_schedule:
                Intent resultDayIntent = new Intent();
                resultDayIntent.putExtra(activity.bottomPositionKey, "1");
                activity.setResult(Activity.RESULT_OK, resultDayIntent);
                activity.finish();
                break;
            case R.id.nav_sub_calendar:
                Intent resultRecipesIntent = new Intent();
                resultRecipesIntent.putExtra(activity.bottomPositionKey, "2");
                activity.setResult(Activity.RESULT_OK, resultRecipesIntent);
                activity.finish();
                break;
            case R.id.nav_sub_tools:
                Intent resultShoppingListIntent = new Intent();
                resultShoppingListIntent.putExtra(activity.bottomPositionKey, "3");
                activity.setResult(Activity.RESULT_OK, resultShoppingListIntent);
                activity.finish();
                break;
            case R.id.adView2:
                Intent resultRestaurantsIntent = new Intent();
                resultRestaurantsIntent.putExtra(activity.bottomPositionKey, "4");
                activity.setResult(Activity.RESULT_OK, resultRestaurantsIntent);
                activity.finish();
                break;
            case R.id.nav_sub_profile:
                Intent resultBonusIntent = new Intent();
                resultBonusIntent.putExtra(activity.bottomPositionKey, "5");
                activity.setResult(Activity.RESULT_OK, resultBonusIntent);
                activity.finish();
                break;
        }
        // true is returned even for unmatched ids, so the navigation bar still marks the tapped
        // item as selected.
        return Boolean.TRUE;
    }

    @Override
    public void onActivityResult(Object result) {
        // The callback is registered as a raw ActivityResultCallback, so the result arrives as
        // Object and is cast here.
        ActivityResult a_result = (ActivityResult) result;
        if (a_result.getResultCode() == Activity.RESULT_OK) {
            // A RESULT_OK must carry a data Intent, since getData() is dereferenced without a
            // check. The key read here is the literal "bottom_position", while the reply uses
            // activity.bottomPositionKey.
            String selectedMealPlan = a_result.getData().getStringExtra("bottom_position");
            // Without the extra the activity stays open and nothing is returned.
            if (selectedMealPlan != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(activity.bottomPositionKey, selectedMealPlan);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }

}
