/*
 * Holds one bag entry as a serializable bean with a numeric id, a sequence, a selection state and
 * the text fields whom, forWhat, whose and name. Its getters and setters read and write each field
 * directly, with no checks.
 */
package com.melverex.pregnancy.model.bag;

import java.io.Serializable;

public class BagModel implements Serializable {
    private int bag_id;
    private int sequence;
    private String whom;
    private String forWhat;
    private String whose;
    private String name;
    private int selected;

    /**
     * Builds an entry from text only; bag_id, sequence and selected stay 0 and whose stays null
     * until their setters run.
     */
    public BagModel(String whom, String forWhat, String name) {
        this.whom = whom;
        this.forWhat = forWhat;
        this.name = name;
    }

    /**
     * Fills every field at once; each value is stored exactly as passed, with no range or null
     * checks.
     */
    public BagModel(int bag_id, int sequence, String whom, String forWhat, String whose, String name, int selected) {
        this.bag_id = bag_id;
        this.sequence = sequence;
        this.whom = whom;
        this.forWhat = forWhat;
        this.whose = whose;
        this.name = name;
        this.selected = selected;
    }

    public int getBag_id() {
        return bag_id;
    }

    public String getForWhat() {
        return forWhat;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public int getSequence() {
        return sequence;
    }

    public String getWhom() {
        return whom;
    }

    public String getWhose() {
        return whose;
    }

    public void setBag_id(int bag_id) {
        this.bag_id = bag_id;
    }

    public void setForWhat(String forWhat) {
        this.forWhat = forWhat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setWhom(String whom) {
        this.whom = whom;
    }

    public void setWhose(String whose) {
        this.whose = whose;
    }
}
