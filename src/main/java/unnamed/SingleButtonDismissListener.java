/*
 * On click, closes the SingleButtonHintDialog given at construction, with no callback to any other
 * listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.dialog.SingleButtonHintDialog;

public class SingleButtonDismissListener implements OnClickListener{
	
	final SingleButtonHintDialog dialog;
	
	public SingleButtonDismissListener(SingleButtonHintDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
