package com.welrelin.activity;

import android.content.DialogInterface;
import android.content.Intent;

public class DeliveryActivity$BuiderOnClickListener implements android.content.DialogInterface.OnClickListener{
	final DeliveryActivity activity;
	public DeliveryActivity$BuiderOnClickListener(DeliveryActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both buttons start with request code 1, so camera and gallery results go through the
		// same branch of onActivityResult.
		if (which == DialogInterface.BUTTON_POSITIVE) {// 拍照
			activity.takePhoto(1);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_PICK);
			activity.startActivityForResult(intent, 1);
		} 
	}
}
