package unnamed;

import android.view.View;

import com.welrelin.activity.TakeBLPhotoActivity;
import com.welrelin.util.ToastUtil;

/**
 * Starts the licence upload only once a photo path has been chosen; with no selection it shows a
 * toast asking the user to pick or change the image.
 */
public class BLPhotoUploadClickListener implements View.OnClickListener {

	final TakeBLPhotoActivity activity;

	public BLPhotoUploadClickListener(TakeBLPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.getSelectedPhotoPath() != null) {
			activity.callUploadLicence();
		} else {
			ToastUtil.show(activity, "请选择或更换图片！");
		}
	}
}
