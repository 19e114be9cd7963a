/*
 * OK-button handler for the recharge hint dialog. It closes the dialog, then starts
 * RechargeActivity through the fragment, using an intent built from the fragment's host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.activity.RechargeActivity;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.fragment.TransferFragment;

public class TransferRechargeHintOkListener implements View.OnClickListener {

	final TransferFragment fragment;
	final GeneralHintDialog dialog;

	public TransferRechargeHintOkListener(TransferFragment fragment, GeneralHintDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(fragment.getActivity(), RechargeActivity.class);
		fragment.startActivity(intent);
	}
}
