/*
 * Holds one plan entry as a serializable bean. Its three constructors each fill a different subset
 * of fields, leaving the rest at 0 or null. ChildItem reads whose, sequence and name from it to
 * choose a row title.
 */
package com.melverex.pregnancy.model.eldatra;

import java.io.Serializable;

public class EldaTraModel implements Serializable {
    private int plan_id;
    private int sequence;
    private String category;
    private String whose;
    private String name;
    private int selected;
    private int order;

    /**
     * Sets only category, name and order; whose stays null, so an instance built this way needs
     * setWhose before ChildItem binds it.
     */
    public EldaTraModel(String category, String name, int order) {
        this.category = category;
        this.name = name;
        this.order = order;
    }

    /**
     * Sets whose, name, selected, order and sequence; plan_id stays 0 and category stays null.
     */
    public EldaTraModel(String whose, String name, int selected, int order, int sequence) {
        this.whose = whose;
        this.name = name;
        this.selected = selected;
        this.order = order;
        this.sequence = sequence;
    }


    /**
     * Sets every field except order, which stays 0.
     */
    public EldaTraModel(int plan_id, int sequence, String category, String whose, String name, int selected) {
        this.plan_id = plan_id;
        this.sequence = sequence;
        this.category = category;
        this.whose = whose;
        this.name = name;
        this.selected = selected;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public int getSelected() {
        return selected;
    }

    public int getSequence() {
        return sequence;
    }

    public String getWhose() {
        return whose;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setWhose(String whose) {
        this.whose = whose;
    }
}
