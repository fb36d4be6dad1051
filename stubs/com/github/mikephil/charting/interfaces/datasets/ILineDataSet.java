/*
 * Stand-in for MPAndroidChart's ILineDataSet (the library is not served here; written for this
 * app): the element type of a LineData's list of data sets.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
