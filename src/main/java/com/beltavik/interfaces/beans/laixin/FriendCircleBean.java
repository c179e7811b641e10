package com.beltavik.interfaces.beans.laixin;

/**
 * A moment the user has just posted.
 * No caller reads a member of it.
 */
public class FriendCircleBean {
}
