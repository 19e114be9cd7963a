/*
 * Shows the licence photo dialog when clicked; the dialog belongs to TakeBLPhotoActivity and is
 * reused across clicks.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeBLPhotoActivity;

public class BLPhotoDialogClickListener implements View.OnClickListener{

	final TakeBLPhotoActivity activity;

	public BLPhotoDialogClickListener(TakeBLPhotoActivity activity){
		this.activity=activity;
	}
	//执照照片
	@Override
	public void onClick(View v) {
		activity.getPhotoDialog().show();
	}
}
