/*
 * Base for data-loading fragments on top of the DataDroid DataFragment. Requests are typed by
 * DataService.WORKER_TYPE but sent under the enum's ordinal. The integer result callbacks are
 * passed to ActivityHelper, while the typed WORKER_TYPE callbacks are empty defaults for
 * subclasses. Soft-memory saving is off by default.
 */
package com.galvimex.andlfp.abstracts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.activity.DataFragment;
import com.galvimex.andlfp.data.DataInterface;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.helpers.ActivityHelper;

public abstract class NetcoDataFragment extends DataFragment implements DataInterface {

	protected Typeface mFont;
	protected Typeface mFontBold;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestFinishedError(int operationId, Bundle options) {
		// Static helper handles results for any DataInterface, so fragments, dialogs and
		// activities share one path.
		ActivityHelper.onRequestFinishedError(this, operationId, options);
	}

	protected void displayNoResults() {

	}

	@Override
	public void onRequestFinishedSuccess(int operationId, Bundle options) {
		ActivityHelper.onRequestFinishedSuccess(this, operationId, options);
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE operationType, Bundle options) {

	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE operationType, Bundle options) {

	}

	/**
	 * Uses the fragment's root view, so it only works once onCreateView has produced one.
	 */
	public View findViewById(int resId) {
		return getView().findViewById(resId);
	}

	@Override
	public void loadRequest(DataService.WORKER_TYPE operationType, Bundle options) {
		// Defaults to not invalidating any cached result.
		loadRequest(operationType, options, false);
	}

	@Override
	public void loadRequest(DataService.WORKER_TYPE operationType, Bundle options, boolean invalidate) {
		// The ordinal is the request id, so reordering WORKER_TYPE changes the ids sent.
		loadRequest(operationType.ordinal(), options, invalidate);
	}

	@Override
	public boolean saveInSoftMemoryRequest(int operationType) {

		// No results are kept in soft memory unless a subclass opts in.
		return false;
	}

	@Override
	public void invalidateRequest(DataService.WORKER_TYPE operationType) {
		// Same ordinal mapping as loadRequest, so it targets the matching request.
		invalidateRequest(operationType.ordinal());

	}
}
