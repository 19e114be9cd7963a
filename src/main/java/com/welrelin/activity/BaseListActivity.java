package com.welrelin.activity;

import android.app.ListActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base for the list screens of the more tab. Their layouts hold a ListView with id
 * android:id/list. Analytics are reported in onResume/onPause, as in BaseActivity.
 */
public abstract class BaseListActivity extends ListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
