/*
 * Stand-in for MPAndroidChart's ChartData (the library is not served here; written for this app):
 * the data sets of a chart and their ranges.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    /** Largest y. */
    private float yMax = -Float.MAX_VALUE;
    /** Smallest y. */
    private float yMin = Float.MAX_VALUE;
    /** Largest x. */
    private float xMax = -Float.MAX_VALUE;
    /** Smallest x. */
    private float xMin = Float.MAX_VALUE;
    /** The data sets. */
    private final List<T> dataSets;

    protected ChartData(List<T> sets) {
        dataSets = sets != null ? sets : new ArrayList<>();
        calcMinMax();
    }

    /** Recomputes the ranges from the entries of every data set. */
    public void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (DataSet<?> set : sets()) {
            for (Entry en : set.getEntries()) {
                yMax = Math.max(yMax, en.getY());
                yMin = Math.min(yMin, en.getY());
                xMax = Math.max(xMax, en.getX());
                xMin = Math.min(xMin, en.getX());
            }
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** The data sets, typed for drawing. */
    public List<DataSet<?>> sets() {
        List<DataSet<?>> out = new ArrayList<>();
        for (Object o : dataSets) {
            if (o instanceof DataSet) {
                out.add((DataSet<?>) o);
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
