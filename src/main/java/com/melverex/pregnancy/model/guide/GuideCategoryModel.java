/*
 * Pairs an int logo value with a category title; both fields are package-private with no setters,
 * so only code in this package can change them after construction.
 */
package com.melverex.pregnancy.model.guide;

import java.io.Serializable;

public class GuideCategoryModel implements Serializable {

    int logoCategory;
    String titleCategory;

    public GuideCategoryModel(int logoCategory, String titleCategory) {
        this.logoCategory = logoCategory;
        this.titleCategory = titleCategory;
    }

    public int getLogoCategory() {
        return logoCategory;
    }

    public String getTitleCategory() {
        return titleCategory;
    }
}
