package unnamed;

import android.content.DialogInterface;

import com.welrelin.R;
import com.welrelin.activity.MainActivity;

public class MainDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	public MainDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// After the dialog closes, this checks the More tab in the radio group.
		MainActivity.getRadioGroup(activity).check(R.id.button_more);
	}
}
