/*
 * Shows five full-screen intro pages in a ViewPager, the last of which has a skip button, and on
 * first launch asks the launcher for a home-screen shortcut. Whether the shortcut is still due is
 * stored under "Build_Shortcut", which defaults to true. Once the shortcut broadcast is sent the
 * flag is written false, so later launches skip it for as long as the flag stays false.
 */
package com.welrelin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welrelin.R;
import com.welrelin.util.SharedPreferencesUtil;

import java.util.ArrayList;

import unnamed.IntroSkipListener;
import unnamed.IntroPagerAdapter;
import unnamed.IntroPageChangeListener;

public class IntroActivity extends BaseActivity {
	private ViewPager pager = null;
	private LayoutInflater inflater;
	private ArrayList<View> pages = new ArrayList<View>();

	/**
	 * Preference key for the pending shortcut. An absent key reads as true.
	 */
	private String shortcutKey = "Build_Shortcut";

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_intro);

		// 创建快捷方式
		if (SharedPreferencesUtil.getBoolean(shortcutKey, true)) {
			// clear() erases every stored preference, so the flag has to be written false after
			// it. Writing it before would wipe it again.
			SharedPreferencesUtil.clear();
			buildShortcut();
			SharedPreferencesUtil.setBoolean(shortcutKey, false);
		}

		pager = (ViewPager) findViewById(R.id.pager);
		// With five pages each one has at most four neighbours, so a limit of 5 keeps every page
		// alive instead of rebuilding it while swiping.
		pager.setOffscreenPageLimit(5);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v1 = inflater.inflate(R.layout.page_intro, null);
		v1.setBackgroundResource(R.drawable.intro1);
		View v2 = inflater.inflate(R.layout.page_intro, null);
		v2.setBackgroundResource(R.drawable.intro2);
		View v3 = inflater.inflate(R.layout.page_intro, null);
		v3.setBackgroundResource(R.drawable.intro3);
		View v4 = inflater.inflate(R.layout.page_intro, null);
		v4.setBackgroundResource(R.drawable.intro4);
		View v5 = inflater.inflate(R.layout.page_intro_with_skip_button, null);
		v5.setBackgroundResource(R.drawable.start_intro);
		Button skipButton = (Button) v5.findViewById(R.id.skip);
		skipButton.setOnClickListener(new IntroSkipListener(this));
		pages.add(v1);
		pages.add(v2);
		pages.add(v3);
		pages.add(v4);
		pages.add(v5);

		IntroPagerAdapter adapter = new IntroPagerAdapter(this, pages);

		IntroPageChangeListener listener = new IntroPageChangeListener(this,null);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(listener);
	}

	// 创建快捷方式
	public void buildShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

		Intent dummyIntent = new Intent(Intent.ACTION_MAIN);
		// The shortcut opens InvisibleActivity, so a launch from it goes through the same routing
		// between intro, login and main.
		dummyIntent.setClass(mContext, InvisibleActivity.class);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, dummyIntent);
		Intent.ShortcutIconResource iconRes;
		iconRes = Intent.ShortcutIconResource.fromContext(IntroActivity.this, R.drawable.tb_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		sendBroadcast(shortcut);

		System.out.println("创建快捷方式");
	}

}
