/*
 * Saves whichever image the image dialog is currently showing to the dialog's photo file, adds it
 * to the gallery and shows a toast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.welrelin.dialog.ImageDialog;
import com.welrelin.util.ImageUtil;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;

public class ImageDialogSaveClickListener implements View.OnClickListener {

    final ImageDialog dialog;

    public ImageDialogSaveClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The pager is checked first. When it is visible, the bitmap at the pager's current index
        // is saved; for example, page 2 saves bitmaps[2].
        if (ImageDialog.getViewPager(dialog).getVisibility() == View.VISIBLE) {
            // The bitmap array must have an entry for every pager page, or this index goes out of
            // bounds.
            Bitmap bitmap = ImageDialog.getBitmaps(dialog)[ImageDialog.getViewPager(dialog).getCurrentItem()];
            String path = ImageDialog.getPhotoFile(dialog).getAbsolutePath();
            ImageUtil.convertBitmapFile(bitmap, path);
            TakingPhotoHelpler.galleryAddPic(ImageDialog.getOwnerContext(dialog), path);
            ToastUtil.show(ImageDialog.getOwnerContext(dialog), "图片已保存");
        } else if (ImageDialog.getImageView(dialog).getVisibility() == View.VISIBLE) {
            String path = ImageDialog.getPhotoFile(dialog).getAbsolutePath();
            ImageUtil.convertBitmapFile(ImageDialog.getImageBitmap(dialog), path);
            TakingPhotoHelpler.galleryAddPic(ImageDialog.getOwnerContext(dialog), path);
            ToastUtil.show(ImageDialog.getOwnerContext(dialog), "图片已保存");
        }
    }
}
