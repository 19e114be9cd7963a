/*
 * Saves the image shown in the image detail dialog to the dialog's photo file, registers that file
 * with the gallery, then shows a fixed "saved" toast.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.ImageDetailDialog;
import com.welrelin.util.ImageUtil;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;

public class ImageDetailSaveClickListener implements View.OnClickListener {

    final ImageDetailDialog dialog;

    public ImageDetailSaveClickListener(ImageDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // One absolute path is used both for writing and for the gallery registration, so both
        // steps refer to the same file.
        String path = ImageDetailDialog.getPhotoFile(dialog).getAbsolutePath();
        ImageUtil.convertFile(ImageDetailDialog.getImageView(dialog), path);
        TakingPhotoHelpler.galleryAddPic(ImageDetailDialog.getOwnerContext(dialog), path);
        ToastUtil.show(ImageDetailDialog.getOwnerContext(dialog), "图片已保存");
    }
}
