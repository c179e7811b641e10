/*
 * Holds two float balances. It is Serializable without a declared serialVersionUID, so Java
 * computes one from the class, and changing the class can make earlier serialized copies
 * unreadable.
 */
package com.beltavik.interfaces.beans.laixin;

import java.io.Serializable;

/**
 * A user's balances.
 */
public class Wallet implements Serializable {
    private float diamondCount;
    private float todayCrystalCount;

    public float getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(float diamondCount) {
        this.diamondCount = diamondCount;
    }

    public float getTodayCrystalCount() {
        return todayCrystalCount;
    }

    public void setTodayCrystalCount(float todayCrystalCount) {
        this.todayCrystalCount = todayCrystalCount;
    }
}
