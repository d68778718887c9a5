/*
 * Base for secondary screens whose toolbar shows a back arrow. initViews sets a fixed container
 * layout, then inflates the subclass content into baseContainer and the toolbar into
 * toolbar_container. onCreate then configures the back arrow and the logo click. checkPermission
 * requests only the permissions not yet granted. The two WORKER_TYPE result callbacks are empty
 * defaults for subclasses to override.
 */
package com.galvimex.andlfp.abstracts;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galvimex.andlfp.NetcoDataActivity;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUpActivity extends NetcoDataActivity {

	/**
	 * Returns true only when every listed permission is already granted, including when none are
	 * passed. Otherwise only the missing ones are requested under requestCode and false is
	 * returned. The result must then be handled in the permission callback.
	 */
	public boolean checkPermission(int requestCode, String... permissions) {
		List<String> notGrantedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				notGrantedPermissions.add(permission);
			}
		}
		if (!notGrantedPermissions.isEmpty()) {
			com.galvimex.lfplib.helper.AppHelper.requestPermission(this,
					requestCode,
					notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]));
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toolbar is set up only if a view with this id exists once super.onCreate has
		// returned.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolbar != null) {
			mToolbar.setNavigationIcon(R.drawable.arrow_left);
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onUpClicked();
				}
			});
			AppHelper.setOnLogoClickListener(mToolbar);
		}
	}

	/**
	 * Back arrow behaves like the system back button; subclasses may override.
	 */
	protected void onUpClicked() {
		onBackPressed();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every call shows the base container, whatever id is passed.
		super.setContentView(getBaseContentLayoutId());
	}

	protected int getBaseContentLayoutId() {
		return R.layout.layout_base_container_up;
	}

	protected abstract int getLayoutId();

	@Override
	protected void initViews() {
		setContentView(getBaseContentLayoutId());
		ViewGroup layoutContent = (ViewGroup) findViewById(R.id.baseContainer);
		// Content first into baseContainer, then the toolbar into its own slot; both slots come
		// from the base container layout.
		LayoutInflater.from(this).inflate(getLayoutId(), layoutContent, true);
		ViewGroup layoutHeader = (ViewGroup) findViewById(R.id.toolbar_container);
		LayoutInflater.from(this).inflate(getToolbarLayoutId(), layoutHeader, true);
	}

	/**
	 * No-op defaults so subclasses override only what they handle.
	 */
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle bundle) {

	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle) {

	}
	
	protected int getToolbarLayoutId() {
		return R.layout.toolbar_normal;
	}
}
