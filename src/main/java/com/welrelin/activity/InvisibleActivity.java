/*
 * Routes each launch to the right screen and finishes itself in both branches. If the "needShow"
 * preference (default true) is set, it opens the intro. Otherwise it starts the update check and
 * opens login when the stored cookie is empty, or main when it is not. When the launch intent has
 * an "action" extra, that action and "orderID" are forwarded to main.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welrelin.Constants;
import com.welrelin.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import unnamed.UpdateDialogListener;

/**
 * 不可见的Activity，主要用于启动IntroActivity,LoginActivity,MainActivity <BR>
 * 1. 需要展示引导界面时，启动IntroActivity，介绍APP主要功能 <BR>
 * 2. 在此Activity检查版本更新 <BR>
 * 
 */
public class InvisibleActivity extends BaseActivity {
	protected static final String TAG = "InvisibleActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("PPP", "InvisibleActivity.onCreate");
		super.onCreate(savedInstanceState);

		// 如果需要展示引导界面
		if (SharedPreferencesUtil.getBoolean("needShow", true)) {
			baseStartActivity(IntroActivity.class);
			finish();
		} else {
			// prepare for update service
			prepareUmengUpdate();

			// login or enter main activity
			String uid = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
			// An empty stored cookie counts as not logged in.
			boolean not_login_yet = uid.equals("") ? true : false;
			if (not_login_yet) {
				baseStartActivity(LoginActivity.class);
			} else {
				Intent intent = getIntent();
				String action = intent.getStringExtra("action");
				// orderID defaults to -1 here. It is forwarded only when an action is present.
				int orderId = intent.getIntExtra("orderID", -1);
				if (action == null) {
					baseStartActivity(MainActivity.class);
				} else {
					Log.d("PPP", "Start push activity");
					Intent new_intent = new Intent();
					new_intent.setClass(this, MainActivity.class);
					new_intent.putExtra("action", action);
					new_intent.putExtra("orderID", orderId);
					startActivity(new_intent);
				}
			}
			finish();
		}
	}

	/**
	 * 准备友盟在线参数并检查版本更新，需要强制升级时设置更新对话框监听
	 */
	public void prepareUmengUpdate() {
		MobclickAgent.updateOnlineConfig(mContext);
		// The online parameters are refreshed first, then "upgrade_mode" is read. The value "F"
		// adds a dialog listener for a forced upgrade.
		String update_mode = MobclickAgent.getConfigParams(mContext, "upgrade_mode");
		Log.d(TAG, "MainActivity.prepare4UmengUpdate, update_mode = " + update_mode);
		// 设置是否只在wifi下弹出更新对话框
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this); // 检查是否需要版本更新
		// A null update listener keeps the library's own update prompt.
		UmengUpdateAgent.setUpdateListener(null); // 设置更新官方提示框
		if (update_mode.equals("F")) {
			Log.d(TAG, "本版跟新需要强制升级！");
			UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));
		}
	}

}
