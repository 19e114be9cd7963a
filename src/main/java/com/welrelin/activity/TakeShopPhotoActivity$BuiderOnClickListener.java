package com.welrelin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The action code is the slot index (0 to 2) set by the photo view that opened the dialog.
 * Positive starts the camera for that slot; negative opens the gallery with the slot as request
 * code.
 */
public class TakeShopPhotoActivity$BuiderOnClickListener implements
            DialogInterface.OnClickListener {

        private int actionCode;
        final TakeShopPhotoActivity activity;

        public TakeShopPhotoActivity$BuiderOnClickListener(TakeShopPhotoActivity activity) {
            this.activity = activity;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                TakeShopPhotoActivity.callDispatchTakePictureIntent(activity, actionCode);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                activity.startActivityForResult(intent, actionCode);
            }
        }
    }
