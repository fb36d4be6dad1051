/*
 * Describes one meal-plan entry: a type string, a day position, an int logo value, a title, time
 * and serving counts, plus ingredient and recipe lists typed by app.records classes. All eight
 * values must be passed to the single constructor, and every field then has a getter and a setter.
 * The lists are kept by reference, so edits the caller makes to them afterwards appear in this
 * object.
 */
package com.melverex.pregnancy.model.mealplan;

import app.records.TextHolder;
import app.records.TitleRecord;

import java.io.Serializable;
import java.util.List;

public class MPDataModel implements Serializable {

    private String type;
    private int dayPosition;
    private int logo;
    private String title;
    private int time;
    private int serving;
    private List<TitleRecord> ingredients;
    private List<TextHolder> recipes;

    /**
     * Nothing is validated; null strings or lists are stored as given, and no range is enforced on
     * dayPosition, time or serving.
     */
    public MPDataModel(String type, int dayPosition, int logo, String title, int time, int serving, List<TitleRecord> ingredients, List<TextHolder> recipes) {
        this.type = type;
        this.dayPosition = dayPosition;
        this.logo = logo;
        this.title = title;
        this.time = time;
        this.serving = serving;
        this.ingredients = ingredients;
        this.recipes = recipes;
    }

    public int getDayPosition() {
        return dayPosition;
    }

    public List<TitleRecord> getIngredients() {
        return ingredients;
    }

    public int getLogo() {
        return logo;
    }

    public List<TextHolder> getRecipes() {
        return recipes;
    }

    public int getServing() {
        return serving;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    /**
     * Replaces the stored reference; the previous list is not copied or merged.
     */
    public void setIngredients(List<TitleRecord> ingredients) {
        this.ingredients = ingredients;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    /**
     * Like setIngredients, this swaps the reference rather than copying the elements.
     */
    public void setRecipes(List<TextHolder> recipes) {
        this.recipes = recipes;
    }

    public void setServing(int serving) {
        this.serving = serving;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
