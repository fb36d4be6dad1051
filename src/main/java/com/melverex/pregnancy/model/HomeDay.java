package com.melverex.pregnancy.model;

/**
 * One past day in the home screen's day list: its number, title, description and logo drawable.
 */
public class HomeDay {

    private int day;
    private String title;
    private String description;
    private int logo;

    public HomeDay(int day, String title, String description, int logo) {
        this.day = day;
        this.title = title;
        this.description = description;
        this.logo = logo;
    }

    public int getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLogo() {
        return logo;
    }
}
