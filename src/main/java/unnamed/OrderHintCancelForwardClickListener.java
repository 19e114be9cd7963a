/*
 * Forwards a click, with the same view, to the cancel listener registered on an OrderHintDialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.dialog.OrderHintDialog;

public class OrderHintCancelForwardClickListener implements OnClickListener{

	final OrderHintDialog dialog;
	
	public OrderHintCancelForwardClickListener(OrderHintDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		 // If the dialog has no cancel listener, the click is ignored instead of throwing
		 // NullPointerException.
		 if(OrderHintDialog.getCancelClickListener(dialog)!=null){
			 OrderHintDialog.getCancelClickListener(dialog).onClick(v);
		 }
	}

}
