package contraction;

/**
 * One row of the contraction table: when it started and finished, and how long it lasted.
 */
public final class Contraction {
    public int id;
    public long date;
    public long starting;
    public long finishing;
    public long duration;
}
