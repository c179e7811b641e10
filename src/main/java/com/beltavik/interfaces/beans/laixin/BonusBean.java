package com.beltavik.interfaces.beans.laixin;

/**
 * One invitation-bonus record of the income screen.
 * No caller reads a member of it.
 */
public class BonusBean {
}
