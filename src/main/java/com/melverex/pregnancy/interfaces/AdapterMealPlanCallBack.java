/*
 * Declares a callback that delivers one MealPlanDaysModel instance to the implementer.
 */
package com.melverex.pregnancy.interfaces;

import com.melverex.pregnancy.model.MealPlanDaysModel;

public interface AdapterMealPlanCallBack {
    void onMethodCallback(MealPlanDaysModel mealPlanDaysModel);
}
