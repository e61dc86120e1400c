/*
 * Callback for a tap on a list item, given the item's position.
 */
package com.ellaria.teahouse;

public interface ListItemOnclickLisener {
    public void onclick(int posion);
}
