package ie;

/**
 * Range bounds as Comparable, both inclusive; i_2 returns boxed Integer values and ClosedFloatRange returns boxed
 * Float values.
 */
public interface ClosedRange {
    Comparable getEndInclusive();

    Comparable getStart();
}
