package com.welrelin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The action code is the slot index. Positive starts the camera for that slot; negative opens the
 * gallery with the same code as request code. Either way onActivityResult fills the same slot.
 */
public class TakeProductPhotoActivity$BuiderOnClickListener implements
            DialogInterface.OnClickListener {

        /**
         * Stays 0, the first slot, until setActionCode is called.
         */
        private int actionCode;
        final TakeProductPhotoActivity activity;

        public TakeProductPhotoActivity$BuiderOnClickListener(TakeProductPhotoActivity activity) {
            this.activity = activity;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Codes other than 0 to 2 make the camera button do nothing.
                switch (actionCode) {
                    case 0:
                        TakeProductPhotoActivity.callDispatchTakePictureIntent(activity, 0);
                        break;
                    case 1:
                        TakeProductPhotoActivity.callDispatchTakePictureIntent(activity, 1);
                        break;
                    case 2:
                        TakeProductPhotoActivity.callDispatchTakePictureIntent(activity, 2);
                        break;
                }

            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                activity.startActivityForResult(intent, actionCode);
            }
        }
    }
