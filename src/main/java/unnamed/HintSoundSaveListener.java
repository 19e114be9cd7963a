/*
 * The save button first calls the static reportSettings with the activity and then finishes it, so
 * the report runs before the screen closes.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreHintSoundIntercalateActivity;

public class HintSoundSaveListener implements View.OnClickListener {
	
	final MoreHintSoundIntercalateActivity activity;
	
	public HintSoundSaveListener(MoreHintSoundIntercalateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MoreHintSoundIntercalateActivity.reportSettings(activity);
		activity.finish();
	}
}
