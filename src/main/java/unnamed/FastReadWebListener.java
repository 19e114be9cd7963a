/*
 * On click, opens WebViewActivity on the fast-read page, passing the page title and address in a
 * Bundle.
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

public class FastReadWebListener implements OnClickListener{

	final MoreFragment fragment;
	
	public FastReadWebListener(MoreFragment mFragment){
		this.fragment=mFragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(fragment.getHostContext(),WebViewActivity.class);
		Bundle bundle=new Bundle();
		
		// The keys "TitleText" and "WebURl" must match, spelling included, what WebViewActivity
		// reads; the other web listeners use the same pair.
		bundle.putString("TitleText", fragment.getHostContext().getString(R.string.fast_read));
		bundle.putString("WebURl",Constants.FAST_READ_WEB_URL);
		
		intent.putExtras(bundle);
		fragment.getHostContext().startActivity(intent);
	}

}
