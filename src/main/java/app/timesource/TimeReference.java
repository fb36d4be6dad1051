package app.timesource;

/**
 * Source of TimePoints marking the current moment.
 */
public interface TimeReference {
    TimePoint markNow();
}
