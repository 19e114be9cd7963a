package com.welrelin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button starts the camera with action code 1, the only code that prepares an output
 * file. Negative opens the gallery picker, also with request code 1.
 */
public class TakeBLPhotoActivity$BuiderOnClickListener implements
            DialogInterface.OnClickListener {

        final TakeBLPhotoActivity activity;

        public TakeBLPhotoActivity$BuiderOnClickListener(TakeBLPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                TakeBLPhotoActivity.callDispatchTakePictureIntent(activity, 1);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                activity.startActivityForResult(intent, 1);
            }
        }
    }
