/*
 * Generic contract over an item type K, where each method takes a list position and its item. It
 * yields a cell view, a renderer or a class.
 */
package com.galvimex.andlfp;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface ILinkerObject<K> {
	View getCellForPos(final View previousView, final int position, final K item,
			final ArrayList<K> listItems, final ViewGroup parent);

	IRenderObject<K> getRenderForPos(final int position, final K item);

	Class<?> getIAff(final int position, final K item);
}
