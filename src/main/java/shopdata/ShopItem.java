package shopdata;

import java.io.Serializable;

/**
 * A row of the shopproducts table. category 0 holds the user's own products; selected is the "sel"
 * column (on the shopping list).
 */
public class ShopItem implements Serializable {
    public String name;
    public int id;
    public int category;
    public int selected;
    public int done;

    public ShopItem(String name, int id, int category, int selected, int done) {
        this.name = name;
        this.id = id;
        this.category = category;
        this.selected = selected;
        this.done = done;
    }
}
