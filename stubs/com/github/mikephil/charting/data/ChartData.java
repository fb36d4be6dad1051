/*
 * Stand-in for MPAndroidChart's ChartData (the library is not served here; written for this app):
 * the data sets of a chart and their ranges. The public one-letter members are the names the app's
 * R8-built code uses: a..h the ranges, i the data sets, a() recomputes the ranges.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    /** Largest y. */
    public float a = -Float.MAX_VALUE;
    /** Smallest y. */
    public float b = Float.MAX_VALUE;
    /** Largest x. */
    public float c = -Float.MAX_VALUE;
    /** Smallest x. */
    public float d = Float.MAX_VALUE;
    /** Largest y on the left axis. */
    public float e = -Float.MAX_VALUE;
    /** Smallest y on the left axis. */
    public float f = Float.MAX_VALUE;
    /** Largest y on the right axis. */
    public float g = -Float.MAX_VALUE;
    /** Smallest y on the right axis. */
    public float h = Float.MAX_VALUE;
    /** The data sets. */
    public List<T> i;

    protected ChartData(List<T> sets) {
        i = sets != null ? sets : new ArrayList<>();
        a();
    }

    /** Recomputes the ranges from the entries of every data set. */
    public void a() {
        a = e = g = -Float.MAX_VALUE;
        b = f = h = Float.MAX_VALUE;
        c = -Float.MAX_VALUE;
        d = Float.MAX_VALUE;
        for (DataSet<?> set : sets()) {
            for (Entry en : set.getEntries()) {
                a = Math.max(a, en.getY());
                b = Math.min(b, en.getY());
                c = Math.max(c, en.getX());
                d = Math.min(d, en.getX());
            }
        }
        e = g = a;
        f = h = b;
    }

    public void notifyDataChanged() {
        a();
    }

    /** The data sets, typed for drawing. */
    public List<DataSet<?>> sets() {
        List<DataSet<?>> out = new ArrayList<>();
        if (i != null) {
            for (Object o : i) {
                if (o instanceof DataSet) {
                    out.add((DataSet<?>) o);
                }
            }
        }
        return out;
    }

    /** True when no data set holds an entry. */
    public boolean isEmpty() {
        for (DataSet<?> set : sets()) {
            if (!set.getEntries().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
