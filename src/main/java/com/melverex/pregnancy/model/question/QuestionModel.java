/*
 * Serializable question entry carrying an id, two separate int orderings (sequence and order),
 * category and whose strings, the question text, and selected and done flags stored as ints. The
 * full constructor fills all eight fields, while the short one sets only category, name and order.
 */
package com.melverex.pregnancy.model.question;

import java.io.Serializable;

public class QuestionModel implements Serializable {

    private int question_id;
    private int sequence;
    private int order;
    private String category;
    private String whose;
    private String name;
    private int selected;
    private int done;

    /**
     * Argument order is id, sequence, order, then the strings, then selected and done; swapping
     * the two adjacent ints would compile silently.
     */
    public QuestionModel(int question_id, int sequence, int order, String category, String whose, String name, int selected, int done) {
        this.question_id = question_id;
        this.sequence = sequence;
        this.order = order;
        this.category = category;
        this.whose = whose;
        this.name = name;
        this.selected = selected;
        this.done = done;
    }

    /**
     * Note the parameter order differs from the field order, with order last; question_id,
     * sequence, selected and done stay 0 and whose stays null.
     */
    public QuestionModel(String category, String name, int order) {
        this.category = category;
        this.name = name;
        this.order = order;
    }

    public String getCategory() {
        return category;
    }

    public int getDone() {
        return done;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getQuestion_id() {
        return question_id;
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

    /**
     * Stored as an int, so any value is accepted; nothing restricts it to 0 or 1.
     */
    public void setDone(int done) {
        this.done = done;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    /**
     * Like setDone, this takes any int without validation.
     */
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
