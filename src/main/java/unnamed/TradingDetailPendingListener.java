/*
 * Opens TradingDetailActivity from a FinanceFragment with the intent flags set to 1. This is the
 * only difference from TradingDetailListener, which sets 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.activity.TradingDetailActivity;
import com.welrelin.fragment.FinanceFragment;

public class TradingDetailPendingListener implements OnClickListener {

	final FinanceFragment fragment;
	
	public TradingDetailPendingListener(FinanceFragment framgment){
		this.fragment=framgment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(fragment.getActivity(),TradingDetailActivity.class);
		// setFlags overwrites any earlier flags, so the activity sees exactly 1.
		intent.setFlags(1);
		fragment.startActivity(intent);
	}

}
