/*
 * Dialog counterpart of NetcoDataFragment: requests use WORKER_TYPE ordinals as ids, and DataDroid
 * results are passed to ActivityHelper. findViewById searches the dialog's root view, which exists
 * only after onCreateView.
 */
package com.galvimex.andlfp.abstracts;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.activity.DataDialogFragment;
import com.galvimex.andlfp.data.DataInterface;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.helpers.ActivityHelper;

public abstract class NetcoDialogFragment extends DataDialogFragment implements DataInterface {

	@Override
	public void onRequestFinishedError(int operationId, Bundle options) {
		ActivityHelper.onRequestFinishedError(this, operationId, options);
	}

	@Override
	public void onRequestFinishedSuccess(int operationId, Bundle options) {
		ActivityHelper.onRequestFinishedSuccess(this, operationId, options);
	}

	public View findViewById(int resId) {
		return getView().findViewById(resId);
	}

	@Override
	public void loadRequest(DataService.WORKER_TYPE operationType, Bundle options) {
		loadRequest(operationType, options, false);
	}

	@Override
	public void loadRequest(DataService.WORKER_TYPE operationType, Bundle options, boolean invalidate) {
		// Request id is the enum ordinal, matching the fragment and invalidateRequest mapping.
		loadRequest(operationType.ordinal(), options, invalidate);
	}

	@Override
	public boolean saveInSoftMemoryRequest(int operationType) {

		// Soft-memory saving is off unless overridden.
		return false;
	}

	@Override
	public void invalidateRequest(DataService.WORKER_TYPE operationType) {
		invalidateRequest(operationType.ordinal());

	}
}
