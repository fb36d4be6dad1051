/*
 * Declares a callback delivering a list of MPDataModel items through onMethodCallbackExtra.
 */
package com.melverex.pregnancy.interfaces;

import com.melverex.pregnancy.model.mealplan.MPDataModel;

import java.util.List;

public interface AdapterMealPlanGuideExtraCallBack {
    void onMethodCallbackExtra(List<MPDataModel> mpDataModels);
}
