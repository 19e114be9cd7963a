/*
 * Saves the page the flip dialog's pager is currently showing. It loads that page's image from the
 * dialog's path list, writes it to the photo file, adds the file to the gallery and shows a toast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.welrelin.dialog.ImageFlipDialog;
import com.welrelin.util.ImageUtil;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFlipSaveClickListener implements View.OnClickListener {

    final ImageFlipDialog dialog;

    public ImageFlipSaveClickListener(ImageFlipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // While the pager is hidden, a click saves nothing.
        if (ImageFlipDialog.getViewPager(dialog).getVisibility() == View.VISIBLE) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // loadImageSync returns the loaded bitmap directly, blocking this click handler until
            // it is ready. The cast expects the path list entry at the current page index to be a
            // String.
            Bitmap bitmap = imageLoader.loadImageSync((String) ImageFlipDialog.getImagePaths(dialog).get(ImageFlipDialog.getViewPager(dialog).getCurrentItem()));
            String path = ImageFlipDialog.getPhotoFile(dialog).getAbsolutePath();
            ImageUtil.convertBitmapFile(bitmap, path);
            TakingPhotoHelpler.galleryAddPic(ImageFlipDialog.getOwnerContext(dialog), path);
            ToastUtil.show(ImageFlipDialog.getOwnerContext(dialog), "图片已保存");
        }
    }
}
