/*
 * Dismisses the image flip dialog given at construction whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.ImageFlipDialog;

public class ImageFlipDismissClickListener implements View.OnClickListener {

    final ImageFlipDialog dialog;

    public ImageFlipDismissClickListener(ImageFlipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
