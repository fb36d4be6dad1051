/*
 * Mutable record of five float readings, a count and a time value, all public fields.
 */
package metrics.data;

public final class MetricsSample {

    public float first;
    public float second;
    public float third;
    public float fourth;
    public int count;
    public float fifth;
    public long time;
}
