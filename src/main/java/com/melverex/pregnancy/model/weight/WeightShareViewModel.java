/*
 * ViewModel holding one Void event that observers use to learn the weight chart must be redrawn.
 */
package com.melverex.pregnancy.model.weight;

import androidx.lifecycle.ViewModel;

import com.melverex.pregnancy.model.SingleLiveEvent;

public class WeightShareViewModel extends ViewModel {
    private SingleLiveEvent<Void> updateWeightChart = new SingleLiveEvent<>();

    /**
     * Fires the event that getUpdateWeightChart returns.
     */
    public void triggerUpdateEventWeightChart() {
        this.updateWeightChart.call();
    }

    public SingleLiveEvent<Void> getUpdateWeightChart() {
        return this.updateWeightChart;
    }
}
