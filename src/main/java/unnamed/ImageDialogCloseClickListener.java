/*
 * Closes the image dialog it was built with whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.ImageDialog;

public class ImageDialogCloseClickListener implements View.OnClickListener {

    final ImageDialog dialog;

    public ImageDialogCloseClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
