package app.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import state.MutableStateHolder;

/**
 * Three holders created with the view model. The fields are final, so observers always see the
 * same instances.
 */
public class LiveDataViewModel extends ViewModel {
    public final MutableStateHolder primaryLiveData = new MutableStateHolder();
    public final MutableStateHolder secondaryLiveData = new MutableStateHolder();
    public final MutableStateHolder tertiaryLiveData = new MutableStateHolder();
}
