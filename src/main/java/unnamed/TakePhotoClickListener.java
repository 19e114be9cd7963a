/*
 * Checks that some app can handle the standard image-capture action before offering photo options.
 * If one can, it shows the new-order screen's photo dialog; otherwise it shows a fixed Chinese
 * toast.
 */
package unnamed;

import android.provider.MediaStore;
import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;

public class TakePhotoClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public TakePhotoClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TakingPhotoHelpler.isIntentAvailable(
                activity.mContext, MediaStore.ACTION_IMAGE_CAPTURE)) {
            TransferNewOrderActivity.getPhotoDialog(activity).show();
        } else {
            ToastUtil.show(activity.mContext, "无法拍照");
        }
    }

}
