/*
 * On click, shows the MoreFragment's hint dialog. The listener keeps no dialog of its own and
 * fetches it from the fragment on each click.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.fragment.MoreFragment;

public class ShowDialogListener implements OnClickListener{

	final MoreFragment fragment;
	
	public ShowDialogListener(MoreFragment mFragment){
		this.fragment=mFragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getHintDialog().show();
	}

}
