package com.beltavik.interfaces.beans.laixin;

/**
 * The risk-control screen's article list answer; its screen only passes it on.
 * No caller reads a member of it.
 */
public class AdvertListInfoBean {
}
