/*
 * Mutable holder that exposes a single public DayFormatter field named store.
 */
package app.weight.state;

import app.fab.DayFormatter;

public final class WeightStateHolder {
    public DayFormatter store;
}
