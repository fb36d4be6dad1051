/*
 * Serializable shop product with an id, an int category, a name, and selected and done flags held
 * as ints. There is only one constructor, so every field must be supplied up front.
 */
package com.melverex.pregnancy.model.shop;

import java.io.Serializable;

public class ShopProductModel implements Serializable {

    private int product_id;
    /**
     * Held as an int here, unlike the String category used by the question model.
     */
    private int category;
    private String name;
    private int selected;
    private int done;

    /**
     * No validation; a null name is stored as given.
     */
    public ShopProductModel(int product_id, int category, String name, int selected, int done) {
        this.product_id = product_id;
        this.category = category;
        this.name = name;
        this.selected = selected;
        this.done = done;
    }

    public int getCategory() {
        return category;
    }

    public int getDone() {
        return done;
    }

    public String getName() {
        return name;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getSelected() {
        return selected;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
