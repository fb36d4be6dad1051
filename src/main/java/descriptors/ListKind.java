/*
 * Collection kind whose two shared instances are separate objects, both built with 1.
 */
package descriptors;

public final class ListKind extends CollectionKind {
    public static final ListKind primaryInstance = new ListKind(1);
    public static final ListKind secondaryInstance = new ListKind(1);

    public ListKind(int i) {
        super(i);
    }
}
