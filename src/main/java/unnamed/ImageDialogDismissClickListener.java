/*
 * Dismisses the image dialog it holds whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.ImageDialog;

public class ImageDialogDismissClickListener implements View.OnClickListener {

    final ImageDialog dialog;

    public ImageDialogDismissClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
