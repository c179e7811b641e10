/*
 * Carries three minimum prices and a balance as plain fields. Each getter and setter stores or
 * returns the value unchanged, so any value, negative included, is kept as given.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * What calling or messaging a user costs, and the caller's remaining diamonds.
 */
public class FemaleCostBean {
    private int minChatCost;
    private int minVoiceCost;
    private int minVideoCost;
    /**
     * This is a float while the three costs are int, so comparing it with a cost widens the int to
     * float: 10 diamonds against a cost of 10 compares 10.0f with 10.0f.
     */
    private float remainDiamonds;

    public int getMinChatCost() {
        return minChatCost;
    }

    public void setMinChatCost(int minChatCost) {
        this.minChatCost = minChatCost;
    }

    public int getMinVoiceCost() {
        return minVoiceCost;
    }

    public void setMinVoiceCost(int minVoiceCost) {
        this.minVoiceCost = minVoiceCost;
    }

    public int getMinVideoCost() {
        return minVideoCost;
    }

    public void setMinVideoCost(int minVideoCost) {
        this.minVideoCost = minVideoCost;
    }

    public float getRemainDiamonds() {
        return remainDiamonds;
    }

    public void setRemainDiamonds(float remainDiamonds) {
        this.remainDiamonds = remainDiamonds;
    }
}
