/*
 * Forwards a click to the confirm listener of a SingleButtonHintDialog without dismissing the
 * dialog; closing it is left to that listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.dialog.SingleButtonHintDialog;

public class SingleButtonClickListener implements OnClickListener{
	
	final SingleButtonHintDialog dialog;
	
	public SingleButtonClickListener(SingleButtonHintDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		// The confirm listener is called without a null check, so it must be set.
		SingleButtonHintDialog.getConfirmListener(dialog).onClick(v);
	}

}
