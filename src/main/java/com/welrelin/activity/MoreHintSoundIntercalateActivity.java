/*
 * Lets the user choose the push hint sound's playback mode (normal or simple) and voice theme,
 * stores both in shared preferences, and shows them as check boxes that act as radio groups.
 * onCreate checks the boxes from the stored values, onBoxClick writes a new choice and re-checks
 * its group by hand, and a change of mode also clears the player's effect and reloads its content.
 * sendSettingEvent reports the stored settings to Umeng analytics.
 */
package com.welrelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.player.PushMediaPlayer;
import com.welrelin.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.HintSoundSaveListener;

public class MoreHintSoundIntercalateActivity extends BaseActivity {
	private CheckBox simpleModeBox;
	private CheckBox normalModeBox;
	private CheckBox yyThemeBox;
	private CheckBox zdThemeBox;
	private CheckBox zdyyThemeBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_hint_sound_intercalate);
		initTitleBar(getString(R.string.more_hint_sound_title));

		simpleModeBox = (CheckBox) findViewById(R.id.simply_mode_box);
		normalModeBox = (CheckBox) findViewById(R.id.foolish_mode_box);
		yyThemeBox = (CheckBox) findViewById(R.id.young_style_box);
		zdThemeBox = (CheckBox) findViewById(R.id.zhongdan_style_box);
		zdyyThemeBox = (CheckBox) findViewById(R.id.zhongdanyaong_style_box);

		// With no stored value the mode defaults to normal.
		boolean modeFlag = SharedPreferencesUtil.getBoolean(
				Constants.MEDIE_PLAYER_HINT_MODE, true);

		if (modeFlag) {
			normalModeBox.setChecked(true);
		} else {
			simpleModeBox.setChecked(true);
		}

		int hintThemeFlag = SharedPreferencesUtil.getInt(
				Constants.MEDIE_PLAYER_HINT_THEME, 0);
		// A stored 0 or no stored value checks the zdyy box, 1 checks the yy box and 2 the zd box;
		// any other value leaves all three unchecked.
		if (hintThemeFlag == 0) {
			zdyyThemeBox.setChecked(true);
		} else if (SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 1) == 1) {
			yyThemeBox.setChecked(true);
		} else if (SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 2) == 2) {
			zdThemeBox.setChecked(true);
		}
	}

	/**
	 * CheckBoxes don't exclude each other, so each case checks its own box and unchecks the rest
	 * of its group to leave one checked box per group.
	 */
	public void onBoxClick(View p_view) {
		switch (p_view.getId()) {
		case R.id.foolish_mode_box:
			SharedPreferencesUtil.setBoolean(Constants.MEDIE_PLAYER_HINT_MODE, true);
			simpleModeBox.setChecked(false);
			normalModeBox.setChecked(true);

			// Only mode changes touch the player; theme clicks just store the value.
			PushMediaPlayer.cleanEffect();
			PushMediaPlayer.setPlayerContent(mContext, "new");
			break;

		case R.id.simply_mode_box:
			SharedPreferencesUtil.setBoolean(Constants.MEDIE_PLAYER_HINT_MODE, false);
			simpleModeBox.setChecked(true);
			normalModeBox.setChecked(false);
			PushMediaPlayer.cleanEffect();
			PushMediaPlayer.setPlayerContent(mContext, "new");
			break;

		case R.id.young_style_box:
			SharedPreferencesUtil.setInt(Constants.MEDIE_PLAYER_HINT_THEME, 1);
			yyThemeBox.setChecked(true);
			zdThemeBox.setChecked(false);
			zdyyThemeBox.setChecked(false);
			break;

		case R.id.zhongdan_style_box:
			SharedPreferencesUtil.setInt(Constants.MEDIE_PLAYER_HINT_THEME, 2);
			yyThemeBox.setChecked(false);
			zdThemeBox.setChecked(true);
			zdyyThemeBox.setChecked(false);
			break;

		case R.id.zhongdanyaong_style_box:
			SharedPreferencesUtil.setInt(Constants.MEDIE_PLAYER_HINT_THEME, 0);
			yyThemeBox.setChecked(false);
			zdThemeBox.setChecked(false);
			zdyyThemeBox.setChecked(true);
			break;
		}
	}

	private void initTitleBar(String pTitle) {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(pTitle);

		View aImageView = findViewById(R.id.head_back);
		aImageView.setVisibility(View.VISIBLE);
		aImageView.setOnClickListener(new HintSoundSaveListener(this));
	}

	/**
	 * Static entry that lets code outside this class, given the activity, run the private
	 * analytics report.
	 */
	public static void reportSettings(MoreHintSoundIntercalateActivity activity) {
		activity.sendSettingEvent();
	}

	/**
	 * Reads the stored preferences, not the check boxes, and maps the theme with the same rule as
	 * onCreate; for example mode false and theme 2 send extra1 zd and extra2 simple. A theme
	 * outside 0 to 2 sends an empty extra1.
	 */
	private void sendSettingEvent() {
		boolean modeFlag = SharedPreferencesUtil.getBoolean(
				Constants.MEDIE_PLAYER_HINT_MODE, true);
		String modeStr = modeFlag ? "normal" : "simple";

		String voiceStr = "";
		if (SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 0) == 0) {
			voiceStr = "zdyy";
		} else if (SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 1) == 1) {
			voiceStr = "yy";
		} else if (SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 2) == 2) {
			voiceStr = "zd";
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("extra1", voiceStr);
		map.put("extra2", modeStr);
		MobclickAgent.onEventValue(mContext, "event_setting_voice", map,
				1);
	}
}
