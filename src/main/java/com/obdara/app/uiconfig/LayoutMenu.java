/*
 * One menu's items and selected index. The items are item elements placed directly inside the menu
 * element, with no wrapper. getItems creates an empty list when the XML had none, so callers can
 * iterate and add without null checks.
 */
package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of layout_Config.xml: its items and the index of the selected one.
 */
public class LayoutMenu {
    /**
     * Not checked against the item count here. The tests expect an out-of-range index to be reset
     * to 0 after bad tabs drop.
     */
    @XStreamAsAttribute
    private int selectedIndex;
    @XStreamImplicit(itemFieldName = "item")
    private List<LayoutItem> items;

    public List<LayoutItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<LayoutItem> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
