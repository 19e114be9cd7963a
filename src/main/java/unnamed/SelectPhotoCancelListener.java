/*
 * Closes a SelectPhotoDialog, then reports the choice as DialogInterface.BUTTON_NEGATIVE to the
 * dialog's own click listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.dialog.SelectPhotoDialog;

public class SelectPhotoCancelListener implements OnClickListener{

	
	final SelectPhotoDialog dialog;
	
	public SelectPhotoCancelListener(SelectPhotoDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// There is no null check, so the dialog must have a click listener set; it is notified
		// after the dismissal.
		SelectPhotoDialog.getClickListener(dialog).onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
	}
}
