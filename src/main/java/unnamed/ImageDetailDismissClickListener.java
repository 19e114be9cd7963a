/*
 * Dismisses the image detail dialog given at construction whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.ImageDetailDialog;

public class ImageDetailDismissClickListener implements View.OnClickListener {

    final ImageDetailDialog dialog;

    public ImageDetailDismissClickListener(ImageDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
