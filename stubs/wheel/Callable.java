/*
 * Part of the WheelPicker stand-in (com.aigestudio.wheelpicker, not served here): the superclass
 * that com.melverex.pregnancy.utils.MyWheelPicker extends, under the name R8 gave it in the app's
 * build.
 */
package wheel;

import android.content.Context;
import android.util.AttributeSet;

public class Callable extends picker.Callable {
    public Callable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
