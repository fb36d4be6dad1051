/*
 * Part of the WheelPicker stand-in (com.aigestudio.wheelpicker, not served here): the item-selected
 * listener under the name R8 gave it in the app's build (metrics.dispatch.DispatchCallback
 * implements it). It is a WheelPicker.OnItemSelectedListener that passes the call on.
 */
package picker;

import com.aigestudio.wheelpicker.WheelPicker;

public interface Listener extends WheelPicker.OnItemSelectedListener {
    void onValueSelected(Callable source, Object data, int position);

    @Override
    default void onItemSelected(WheelPicker picker, Object data, int position) {
        onValueSelected(picker instanceof Callable ? (Callable) picker : null, data, position);
    }
}
