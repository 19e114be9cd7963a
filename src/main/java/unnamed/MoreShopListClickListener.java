/*
 * Opens MoreShopListActivity with its list preset to Constants.Shop.CFINANC_ALIPAY, then closes
 * the fragment's hint dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.Constants;
import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.fragment.FinanceFragment;

public class MoreShopListClickListener implements OnClickListener{

	final FinanceFragment fragment;
	
	public MoreShopListClickListener(FinanceFragment mFragment){
		this.fragment=mFragment;
	}
	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(fragment.getHostContext(), MoreShopListActivity.class);
		// The selection is passed through a static setter rather than an intent extra. It is set
		// before startActivity, so the new activity can see it when it starts.
		MoreShopListActivity.setListSelection(Constants.Shop.CFINANC_ALIPAY);
		
		fragment.getHostContext().startActivity(mIntent);
		
		fragment.getHintDialog().dismiss();
	}

}
