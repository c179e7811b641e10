package com.beltavik.interfaces.beans.laixin;

/**
 * The gift of a gift roll entry.
 * No caller reads a member of it.
 */
public class GiftCustomBean {
}
