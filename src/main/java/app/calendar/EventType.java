/*
 * Calendar event kinds, each holding the colour resource used for its dot.
 */
package app.calendar;

import com.melverex.pregnancy.R;

public enum EventType {
    NOTE(R.color.note_dot),
    WEIGHT_DATA(R.color.weight_dot),
    VISIT(R.color.visit_dot)
    ;

    public final int colorRes;

    EventType(int colorRes) {
        this.colorRes = colorRes;
    }
}
