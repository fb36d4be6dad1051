/*
 * Holds three independent, untyped MutableLiveData fields that live as long as the ViewModel, so
 * they outlast configuration changes. None of them has a value set at construction.
 */
package app.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

public class LiveDataViewModel extends ViewModel {
    public final MutableLiveData<Object> primaryLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> secondaryLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> tertiaryLiveData = new MutableLiveData<>();
}
