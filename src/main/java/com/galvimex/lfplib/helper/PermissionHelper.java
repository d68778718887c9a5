package com.galvimex.lfplib.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/***********************************************************************************************************************
 *	PermissionHelper
 **********************************************************************************************************************/

public final class PermissionHelper {

	/**
	 * These codes come back in onRequestPermissionsResult, so each must differ from any other
	 * request code the same activity uses.
	 */
	public static final int FOTOFAN_REQUEST_CODE = 100;
	public static final int CALENDAR_REQUEST_CODE = 104;

	private PermissionHelper() {

	}

	/**
	 * Requests the whole array once if any of the given permissions is not yet granted by the user
	 *
	 * @param permissions list of permissions to check
	 * @param callback    the activity that triggers the permission request
	 * @param requestCode the request code passed to the permission request
	 */
	public static void requestPermission(final String[] permissions, final Activity callback, final int requestCode) {

		// The whole array is requested once, not just the missing permission, as soon as one is
		// found missing. When all are granted or the array is empty, nothing is requested.
		for (final String permission : permissions) {
			if (ContextCompat.checkSelfPermission(callback, permission) != PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(callback, permission)) {
					// Show an expanation to the user asynchronously -- don't block
					// this thread waiting for the user's response! After the user
					// sees the explanation, try again to request the permission.
					// We will show out request again for now.
					ActivityCompat.requestPermissions(callback, permissions, requestCode);

				} else {
					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(callback, permissions, requestCode);
				}
				return;
			}
		}
	}

	/**
	 * Shows a short toast on the given activity; no permission state is read.
	 */
	public static void showDeniedToast(Activity activity, String message) {
		final Toast permissionMessage = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		permissionMessage.show();
	}
}
