/*
 * Plain holder for a menu entry's VIP flag and its icon and title resource ids.
 */
package com.zenberia.multispace.data.model;

public class MenuItemModel {
    public boolean isVip;
    public int iconId;
    public int titleId;
}
