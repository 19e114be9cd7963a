/*
 * Closes the business licence photo screen on click by finishing the activity, without uploading
 * anything.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeBLPhotoActivity;

public class TakeBLPhotoCloseListener  implements View.OnClickListener{
	final TakeBLPhotoActivity activity;

	public TakeBLPhotoCloseListener(TakeBLPhotoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
