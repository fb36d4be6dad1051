package query;

/**
 * Starts the selection text of a database row update, e.g. "_id = ", to which the caller appends
 * the value.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    public static StringBuilder begin(Object dao, String prefix) {
        return new StringBuilder(prefix);
    }
}
