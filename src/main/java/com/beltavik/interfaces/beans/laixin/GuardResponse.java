package com.beltavik.interfaces.beans.laixin;

/**
 * A user's guard ranking.
 * No caller reads a member of it.
 */
public class GuardResponse {
}
