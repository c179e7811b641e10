package com.beltavik.interfaces.beans.laixin;

/**
 * The signed-in user's own settings (ILoginService.getSetting).
 * No caller reads a member of it.
 */
public class Setting {
}
