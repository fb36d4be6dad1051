package com.melverex.pregnancy.model;

import java.io.Serializable;

/**
 * One meal plan entry handed to the detail screen: a single dish of one meal type (title, logo and
 * cook time), or a day's five meals for the day tabs. type is the meal key ("breakfast", "snack1",
 * "lunch", "snack2", "dinner").
 */
public class MealPlanDaysModel implements Serializable {

    private int id;
    private String type;
    private String titleMP;
    private int logoMP;
    private int cookTimeMP;
    private boolean mpFromMore;

    private String titleBreakfast, titleSnack1, titleLunch, titleSnack2, titleDinner;
    private int logoBreakfast, logoSnack1, logoLunch, logoSnack2, logoDinner;
    private int cookTime_bf, cookTime_sn1, cookTime_ln, cookTime_sn2, cookTime_dn;

    public MealPlanDaysModel(int id, String type, String titleMP, int logoMP, int cookTimeMP) {
        this.id = id;
        this.type = type;
        this.titleMP = titleMP;
        this.logoMP = logoMP;
        this.cookTimeMP = cookTimeMP;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleMP() {
        return titleMP;
    }

    public int getLogoMP() {
        return logoMP;
    }

    public int getCookTimeMP() {
        return cookTimeMP;
    }

    /**
     * Marks the entry as picked from the "view all" list of one meal type.
     */
    public void setMPFromMore() {
        mpFromMore = true;
    }

    public String getTitleBreakfast() {
        return titleBreakfast;
    }

    public String getTitleSnack1() {
        return titleSnack1;
    }

    public String getTitleLunch() {
        return titleLunch;
    }

    public String getTitleSnack2() {
        return titleSnack2;
    }

    public String getTitleDinner() {
        return titleDinner;
    }

    public int getLogoBreakfast() {
        return logoBreakfast;
    }

    public int getLogoSnack1() {
        return logoSnack1;
    }

    public int getLogoLunch() {
        return logoLunch;
    }

    public int getLogoSnack2() {
        return logoSnack2;
    }

    public int getLogoDinner() {
        return logoDinner;
    }

    public int getCookTime_bf() {
        return cookTime_bf;
    }

    public int getCookTime_sn1() {
        return cookTime_sn1;
    }

    public int getCookTime_ln() {
        return cookTime_ln;
    }

    public int getCookTime_sn2() {
        return cookTime_sn2;
    }

    public int getCookTime_dn() {
        return cookTime_dn;
    }
}
