/*
 * Click listener that the finance fragment uses to reach the recharge screen. The intent is built
 * from the fragment's host activity but started through the fragment itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.activity.RechargeActivity;
import com.welrelin.fragment.FinanceFragment;

/**
 * Opens RechargeActivity from the fragment's activity, with no extras.
 */
public class FinanceRechargeClickListener implements OnClickListener{

	final FinanceFragment fragment;
	
	public FinanceRechargeClickListener(FinanceFragment mFragment){
		this.fragment=mFragment;
	}
	@Override
	public void onClick(View v) {
		// getActivity returns null once the fragment is detached, so this relies on clicks
		// arriving only while the fragment is attached.
		Intent intent=new Intent(fragment.getActivity(),RechargeActivity.class);
		fragment.startActivity(intent);
	}

}
