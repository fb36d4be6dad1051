/*
 * Pairs a header title with its list of PlanChildModel entries for one plan section.
 */
package com.melverex.pregnancy.model.eldatra;

import java.util.List;

public class PlanGroupModel {
    private String headerTitle;
    private List<PlanChildModel> childItems;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getChildItems.
     */
    public PlanGroupModel(String headerTitle, List<PlanChildModel> childItems) {
        this.headerTitle = headerTitle;
        this.childItems = childItems;
    }

    public List<PlanChildModel> getChildItems() {
        return childItems;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setChildItems(List<PlanChildModel> childItems) {
        this.childItems = childItems;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
