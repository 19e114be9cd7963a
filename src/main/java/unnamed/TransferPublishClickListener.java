/*
 * Records the "event_publish_click" analytics event with extra1 "0" and value 1, then opens
 * TransferNewOrderActivity from the host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.fragment.TransferFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TransferPublishClickListener implements View.OnClickListener {

	final TransferFragment fragment;

	public TransferPublishClickListener(TransferFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		// PublishClickListener sends the same event with extra1 "1", so this value tells the two
		// buttons apart in the event data.
		params.put("extra1", "0");
		MobclickAgent.onEventValue(fragment.getActivity(), "event_publish_click", params, 1);

		// Both the intent and the start go through getActivity(), whereas PublishClickListener
		// uses the fragment's context.
		Intent intent = new Intent(fragment.getActivity(), TransferNewOrderActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}
