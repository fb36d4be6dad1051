/*
 * Wraps a single list whose reference is final but whose contents may change.
 */
package json.model;

import java.util.ArrayList;

public final class ItemHolder {

    public final ArrayList items = new ArrayList();
}
