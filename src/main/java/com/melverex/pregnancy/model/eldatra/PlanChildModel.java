/*
 * Holds one EldaTraModel with a mutable flag marking it as its group's final child; setters
 * replace either value in place.
 */
package com.melverex.pregnancy.model.eldatra;

/**
 * Pairs a EldaTraModel with a last-in-group flag, matching ChildItem's isLastChild.
 */
public class PlanChildModel {

    private EldaTraModel planModel;
    /**
     * Package-private, so code in this package can read it directly as well as through
     * isLastChild.
     */
    boolean isLastChild;

    public PlanChildModel(EldaTraModel planModel, boolean isLastChild) {
        this.planModel = planModel;
        this.isLastChild = isLastChild;
    }

    public EldaTraModel getPlanModel() {
        return planModel;
    }

    public boolean isLastChild() {
        return isLastChild;
    }

    public void setLastChild(boolean lastChild) {
        isLastChild = lastChild;
    }

    public void setPlanModel(EldaTraModel planModel) {
        this.planModel = planModel;
    }
}
