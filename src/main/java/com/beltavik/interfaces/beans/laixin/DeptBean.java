package com.beltavik.interfaces.beans.laixin;

/**
 * One gift or chat income record of the income screen.
 * No caller reads a member of it.
 */
public class DeptBean {
}
