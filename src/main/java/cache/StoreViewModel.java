package cache;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds one MutableLiveData for as long as this ViewModel lives.
 */
public class StoreViewModel extends ViewModel {
    public final MutableLiveData<Object> repository = new MutableLiveData<>();
}
