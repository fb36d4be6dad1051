/*
 * Part of the WheelPicker stand-in (com.aigestudio.wheelpicker, not served here): the wheel picker
 * under the name R8 gave it in the app's build, the "source" type of picker.Listener.
 */
package picker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

public class Callable extends WheelPicker {
    public Callable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
