/*
 * Passes the tapped row's position to the hosting CompeteListActivity. The cast requires the
 * adapter's context to be that activity.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;
import com.welrelin.adapter.CompeteListAdapter;

public class CompeteListItemClickListener implements View.OnClickListener {

    final CompeteListAdapter adapter;
    final int position;

    public CompeteListItemClickListener(CompeteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((CompeteListActivity)adapter.mContext).notifyDataChanged(position);
    }
}
