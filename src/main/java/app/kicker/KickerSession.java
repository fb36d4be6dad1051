package app.kicker;

/**
 * The newest kickerdata row of a day: the time of its last kick.
 */
public class KickerSession {
    public long starting;
}
