package app.calendar;

/**
 * Each type carries the colour resource used for its calendar dot.
 */
public enum EventType {
    NOTE(2131100855),
    WEIGHT_DATA(2131099836),
    VISIT(2131099714)
    ;

    public final int colorRes;

    EventType(int colorRes) {
        this.colorRes = colorRes;
    }
}
