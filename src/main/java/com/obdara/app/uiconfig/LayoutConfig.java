package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The layout of layout_Config.xml: the bottom tab bar and the left menu. A menu that the XML
 * leaves out is empty.
 */
@XStreamAlias("layout")
public class LayoutConfig {
    /**
     * Aliases give the XML element names; the Java field names never appear in the file.
     */
    @XStreamAlias("bottom_menu")
    private LayoutMenu bottomMenu;
    @XStreamAlias("left_menu")
    private LayoutMenu leftMenu;

    public LayoutMenu getBottomMenu() {
        // The new menu is stored, so edits through the returned object stay.
        if (bottomMenu == null) {
            bottomMenu = new LayoutMenu();
        }
        return bottomMenu;
    }

    public LayoutMenu getLeftMenu() {
        if (leftMenu == null) {
            leftMenu = new LayoutMenu();
        }
        return leftMenu;
    }
}
