/*
 * Opens TradingDetailActivity from a FinanceFragment with the intent flags set to 0.
 * TradingDetailPendingListener differs only in setting 1, which the activity can read back through
 * getIntent().getFlags().
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.activity.TradingDetailActivity;
import com.welrelin.fragment.FinanceFragment;

public class TradingDetailListener implements OnClickListener{

	final FinanceFragment fragment;
	
	public TradingDetailListener(FinanceFragment framgment){
		this.fragment=framgment;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(fragment.getActivity(),TradingDetailActivity.class);
		// setFlags replaces all flags rather than adding to them.
		intent.setFlags(0);
		fragment.startActivity(intent);
	}

}
