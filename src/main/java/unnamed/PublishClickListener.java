/*
 * Click handler for a publish button. It records the "event_publish_click" analytics event with
 * extra1 set to "1" and value 1, then opens TransferNewOrderActivity from the fragment's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.fragment.SubFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PublishClickListener implements View.OnClickListener {

	final SubFragment fragment;

	public PublishClickListener(SubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		// TransferPublishClickListener sends the same event with extra1 "0", so this value tells
		// the two buttons apart in the event data.
		params.put("extra1", "1");
		MobclickAgent.onEventValue(fragment.getActivity(), "event_publish_click", params, 1);
		Intent intent = new Intent(fragment.mContext, TransferNewOrderActivity.class);
		fragment.mContext.startActivity(intent);
	}
}
