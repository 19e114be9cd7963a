/*
 * Passes a click straight to MoreFragment.logout(), with no checks or confirmation of its own.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.fragment.MoreFragment;

public class LogoutClickListener implements OnClickListener{

	final MoreFragment fragment;
	
	public LogoutClickListener(MoreFragment mFragment){
		this.fragment=mFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.logout();
	}

}
