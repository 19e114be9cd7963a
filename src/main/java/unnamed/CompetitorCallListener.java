/*
 * Each row's listener holds one competitor and, on click, calls that competitor's phone number,
 * starting the intent through the adapter's public context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.adapter.CompeteListAdapter;
import com.welrelin.model.Competitor;

public class CompetitorCallListener implements View.OnClickListener {

    final CompeteListAdapter adapter;

    final Competitor competitor;

    public CompetitorCallListener(CompeteListAdapter adapter, Competitor competitor) {
        this.adapter = adapter;
        this.competitor = competitor;
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + competitor.phone_number));
        // The listener has no context of its own, so it borrows the one the adapter was built
        // with.
        adapter.mContext.startActivity(intent);
    }
}
