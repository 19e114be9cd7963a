/*
 * On click, closes the SMSDialog given at construction, without sending anything or notifying any
 * other listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.dialog.SMSDialog;

public class SmsDialogDismissListener implements OnClickListener{

	final SMSDialog dialog;
	
	public SmsDialogDismissListener(SMSDialog mDialog){
		this.dialog=mDialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
