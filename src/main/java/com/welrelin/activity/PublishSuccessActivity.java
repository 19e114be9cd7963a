/*
 * Confirmation screen shown after an order is published. It displays the label and formatted
 * publish time from the Intent and wires the three buttons and the back button to listener
 * classes. sendResultBroadcast chooses one of two broadcast actions from the needRecharge extra.
 * Outside listeners reach that method and the order id through the static methods at the end.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.util.Utils;

import unnamed.ViewOrderClickListener;
import unnamed.PublishSuccessTransferClickListener;
import unnamed.PublishSuccessDoneClickListener;
import unnamed.PublishSuccessBackClickListener;

public class PublishSuccessActivity extends BaseActivity {

	private TextView labelText;
	private TextView timeText;
	private Button   primaryButton;
	private Button   secondaryButton;
	private Button   tertiaryButton;
	private int      orderId;
	private String   publishTime;
	private String   orderLabel;
	private boolean  needRecharge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);

		initTitleBar();

		// Get data from intent
		Intent intent = getIntent();
		// A missing id extra gives 0, and a missing needRecharge gives false.
		orderId = intent.getIntExtra("id", 0);
		publishTime = intent.getStringExtra("time");
		orderLabel = intent.getStringExtra("label");
		needRecharge = intent.getBooleanExtra("needRecharge", false);

		// Bind views
		labelText = (TextView) findViewById(R.id.publish_success_label);
		timeText = (TextView) findViewById(R.id.publish_success_time);
		primaryButton = (Button) findViewById(R.id.order_detail_btn);
		secondaryButton = (Button) findViewById(R.id.broadcast_to_others_btn);
		tertiaryButton = (Button) findViewById(R.id.cancel_btn);

		// Setup UI views
		labelText.setText(orderLabel);
		// The publish time string goes through Utils.formatDateForHumanBeing before display.
		timeText.setText(Utils.formatDateForHumanBeing(publishTime));

		primaryButton.setOnClickListener(new ViewOrderClickListener(this));
		secondaryButton.setOnClickListener(new PublishSuccessTransferClickListener(this));
		tertiaryButton.setOnClickListener(new PublishSuccessDoneClickListener(this));
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_text)).setText("发单成功");

		View backBtn = findViewById(R.id.title_bar_left_menu);
		backBtn.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(new PublishSuccessBackClickListener(this));
	}

	/**
	 * needRecharge true sends the recharge-hint action; false sends the switch-to-new action. The
	 * Intent carries no extras, only the action.
	 */
	private void sendResultBroadcast() {
		// Send broadcast to other activity
		Intent broadcastIntent = new Intent();
		if (needRecharge) {
			broadcastIntent.setAction(Constants.Broadcast.BROADCAST_SHOW_RECHARGE_HINT);
		} else {
			broadcastIntent.setAction(Constants.Broadcast.BROADCAST_NOTIFY_SWITCH_TO_NEW);
		}

		mContext.sendBroadcast(broadcastIntent);
	}

	/**
	 * Static entry points let the button listeners broadcast the result and read the private order
	 * id.
	 */
	public static void broadcastResult(PublishSuccessActivity publishSuccessActivity) {
		publishSuccessActivity.sendResultBroadcast();
	}

	public static int getOrderId(PublishSuccessActivity publishSuccessActivity) {
		return publishSuccessActivity.orderId;
	}
}
