/*
 * Holds an item with an id, icon and text resource ids, and a list of child items of the same
 * type, so items can form a tree.
 */
package com.galvimex.andlfp.menu;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuItem {

	public final int textResId;

	public final int iconResId;

	// Identifies the menu item
	private int mId = -1;

	/**
	 * Starts empty, so an item with no children returns an empty list, never null.
	 */
	private List<DrawerMenuItem> mChildItems = new ArrayList<DrawerMenuItem>();

	public DrawerMenuItem(int id, int iconResId, int textResId) {
		this.textResId = textResId;
		this.iconResId = iconResId;
		mId = id;
	}

	public DrawerMenuItem(int id, int iconResId, int textResId,
			List<DrawerMenuItem> itemssList) {
		this(id, iconResId, textResId);
		// Copies the given elements into this item's own list, and a null list throws.
		mChildItems.addAll(itemssList);
	}

	public List<DrawerMenuItem> getChildren() {
		// Returns the live list, so changes made by callers alter this item's children.
		return mChildItems;
	}

	public int getId() {

		return mId;
	}

}
