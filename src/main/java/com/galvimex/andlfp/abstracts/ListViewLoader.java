/*
 * Contract for whatever runs a paged data request for a list view.
 */
package com.galvimex.andlfp.abstracts;

import android.os.Bundle;

import com.galvimex.andlfp.data.DataService;

public interface ListViewLoader {

	public static final String SAVE_STATE_ITEMS ="SaveStateItems";
	
	public void loadItems(DataService.WORKER_TYPE workerType, Bundle requestBundle);


}
