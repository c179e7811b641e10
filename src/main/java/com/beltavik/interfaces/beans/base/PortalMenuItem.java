/*
 * A plain bean holding a toolbar item's two ids, title, icon resource, showAsAction value and six
 * flags, filled only through setters. Each flag has one field behind both its isX and getX
 * readers, so the two always agree. A new item starts visible and enabled, with the other four
 * flags false and every number 0 until set.
 */
package com.beltavik.interfaces.beans.base;

/**
 * One toolbar menu item a portlet registers with its portal. menuId is the portlet's own id,
 * _menuId the id the portal gives the toolbar item. The flags are read both as isX() and as
 * getX() (Kotlin callers write isVisible and visible).
 */
public class PortalMenuItem {
    /**
     * menuId and _menuId are independent fields; setting one never changes the other.
     */
    private int menuId;
    private int _menuId;
    private String title;
    private int iconRes;
    /**
     * Stored as a plain int with no range check, so any value given is kept.
     */
    private int showAsAction;
    /**
     * Visible and enabled default to true, so an item whose flags are never set still counts as
     * shown and enabled.
     */
    private boolean visible = true;
    private boolean enabled = true;
    private boolean checked;
    private boolean checkable;
    private boolean alwaysShow;
    private boolean autoHide;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    /**
     * The accessor keeps the leading underscore, so callers write get_menuId and set_menuId.
     */
    public int get_menuId() {
        return _menuId;
    }

    public void set_menuId(int _menuId) {
        this._menuId = _menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getShowAsAction() {
        return showAsAction;
    }

    public void setShowAsAction(int showAsAction) {
        this.showAsAction = showAsAction;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean getCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    public boolean getAlwaysShow() {
        return alwaysShow;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean getAutoHide() {
        return autoHide;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
