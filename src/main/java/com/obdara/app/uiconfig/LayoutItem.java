/*
 * One bottom tab or left-menu entry, read entirely from XML attributes: a name or title, a link,
 * an optional tab or menu action, two icon names and a selected flag. Only name, url and selected
 * have setters, so code that adjusts a loaded menu can rename, relink or reselect an item but not
 * change its icons or actions.
 */
package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A bottom tab or a left-menu item of layout_Config.xml.
 */
public class LayoutItem {
    /**
     * Each field is an attribute of the same name on an item element, so an item carries no child
     * elements.
     */
    @XStreamAsAttribute
    private String name;
    @XStreamAsAttribute
    private String title;
    @XStreamAsAttribute
    private String url;
    @XStreamAsAttribute
    private String tabAction;
    @XStreamAsAttribute
    private String menuAction;
    @XStreamAsAttribute
    private String normalIcon;
    @XStreamAsAttribute
    private String selectedIcon;
    /**
     * A missing attribute leaves false. The bottom-menu tests expect a lone fallback tab to end up
     * selected through setSelected.
     */
    @XStreamAsAttribute
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTabAction() {
        return tabAction;
    }

    public String getMenuAction() {
        return menuAction;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
