/*
 * Does the same as GuaranteeCapitalPlanListener and opens WebViewActivity on the guarantee capital
 * plan page. It is bound to a MoreFragment instead and uses that fragment's host context to build
 * and start the intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.WebViewActivity;
import com.welrelin.fragment.MoreFragment;

public class GuaranteeWebListener implements OnClickListener{

	final MoreFragment fragment;
	
	public GuaranteeWebListener(MoreFragment mFragment){
		this.fragment=mFragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(fragment.getHostContext(),WebViewActivity.class);
		Bundle bundle=new Bundle();
		
		// The keys must stay "TitleText" and "WebURl" so that WebViewActivity finds the title and
		// address.
		bundle.putString("TitleText", fragment.getHostContext().getString(R.string.guarantee_capital_plan));
		bundle.putString("WebURl",Constants.GUARANTEE_CAPITAL_PLAN_WEB_URL);
		
		intent.putExtras(bundle);
		fragment.getHostContext().startActivity(intent);
	}

}
