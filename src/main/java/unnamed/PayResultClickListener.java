package unnamed;

import android.view.View;

import com.welrelin.wxapi.WXPayEntryActivity;

/**
 * Back button of the pay result screen: closes it.
 */
public class PayResultClickListener implements View.OnClickListener {
	final WXPayEntryActivity activity;

	public PayResultClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
