/*
 * Contract for loading list items for a DataService worker type with arguments, plus a shared
 * bundle key constant.
 */
package com.galvimex.andlfp;

import android.os.Bundle;

import com.galvimex.andlfp.data.DataService;

public interface ListViewLoader {
    public static final String SAVE_STATE_ITEMS = "SaveStateItems";
    public void loadItems(final DataService.WORKER_TYPE worker_type, final Bundle args);
}
