/*
 * Serializable record of one weight reading: day, week, kg and lb text, sequence and note, all
 * public and mutable.
 */
package app.weight.data;

import java.io.Serializable;

public final class WeightEntry implements Serializable {

    public int day;
    public int week;
    public String kg;
    public String lb;
    public int sequence;
    public String note;
}
