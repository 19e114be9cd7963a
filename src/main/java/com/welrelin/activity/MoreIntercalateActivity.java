/*
 * Settings menu screen: it titles the bar, shows a back button handled by IntercalateBackListener,
 * and opens the hint sound, password reset or password management screen for the row clicked.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrelin.R;

import unnamed.IntercalateBackListener;

public class MoreIntercalateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_intercalate);
		initTitleBar(getString(R.string.more_intercalate_title));
	}

	/**
	 * Click handler for the three setting rows. Any other view id is ignored.
	 */
	public void onLayoutClick(View pView) {
		Intent aIntent;
		switch (pView.getId()) {
		case R.id.hint_voice_layout:
			// Each row starts its screen through mContext with a plain explicit intent and no
			// extras.
			aIntent = new Intent(mContext, MoreHintSoundIntercalateActivity.class);
			mContext.startActivity(aIntent);
			break;
		case R.id.arrangement_layout:
			aIntent = new Intent(mContext, PasswordResetActivity.class);
			// Sets the intent's flags to 0, clearing any launch flags before the start.
			aIntent.setFlags(0);
			mContext.startActivity(aIntent);
			break;
		case R.id.layout_password_management:
			aIntent = new Intent(mContext, MorePasswordActivity.class);
			mContext.startActivity(aIntent);
			break;
		default:
			break;
		}
	}

	private void initTitleBar(String pTitle) {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(pTitle);

		View aImageView = findViewById(R.id.head_back);
		aImageView.setVisibility(View.VISIBLE);
		aImageView
				.setOnClickListener(new IntercalateBackListener(this));
	}
}
