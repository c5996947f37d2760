/*
 * Handles the storage-permission rationale dialog for the gallery activity; only the positive
 * button requests write permission, and any other button does nothing.
 */
package com.ValroTix.cikolApps;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionDialogListener implements DialogInterface.OnClickListener {
	
	final Gallery185408 activity;
	
	PermissionDialogListener(Gallery185408 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The code is read from the activity, which set it before showing the dialog.
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, activity.permissionRequestCode);
			break;
		}
		
	}
	
}
