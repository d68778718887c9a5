/*
 * Generic contract for rendering items of type K: preparing a view, building a cell view, and
 * giving a cell height.
 */
package com.galvimex.andlfp;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface IRenderObject<K> {

	View initAfterConstruct();

	View getCell(final View previousView, final int position, final K item,
			final ArrayList<K> listItems, final ViewGroup parent);

	int getHeightCellforData(final int position, final K item);

}
