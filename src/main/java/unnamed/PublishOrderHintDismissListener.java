/*
 * On click, closes the PublishOrderHintDialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.dialog.PublishOrderHintDialog;

public class PublishOrderHintDismissListener implements OnClickListener {

	final PublishOrderHintDialog dialog;
	
	public PublishOrderHintDismissListener(PublishOrderHintDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
