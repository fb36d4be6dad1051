package cache;

import androidx.lifecycle.ViewModel;

import state.MutableStateHolder;

/**
 * Holds one MutableStateHolder for as long as this ViewModel lives.
 */
public class StoreViewModel extends ViewModel {
    public final MutableStateHolder repository = new MutableStateHolder();
}
