/*
 * Robolectric tests of where the launch activity routes the user: on a first run to the intro,
 * whose skip button leads back through the launcher and then to login, and with the intro flag off
 * and a stored cookie straight to the main screen with the receive tab checked.
 */
package com.welrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.welrelin.activity.IntroActivity;
import com.welrelin.activity.InvisibleActivity;
import com.welrelin.activity.LoginActivity;
import com.welrelin.activity.MainActivity;
import com.welrelin.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartRoutingTest extends AppTestBase {

	@Test
	public void firstRunShowsTheIntroWhoseSkipLeadsToLogin() {
		Activity intro = follow(Robolectric.buildActivity(InvisibleActivity.class).setup().get());
		assertTrue(intro instanceof IntroActivity);
		intro.findViewById(R.id.skip).performClick();
		// Skip does not open login directly; it returns to the launcher, which then routes on.
		Activity launcher = follow(intro);
		assertTrue(launcher instanceof InvisibleActivity);
		assertTrue(follow(launcher) instanceof LoginActivity);
	}

	@Test
	public void storedSessionGoesToTheMainScreenOnTheReceiveTab() throws Exception {
		String cookie = shop("13800000001", "西湖花店");
		// Both preferences are written before the launcher is built, so its setup already sees
		// them.
		SharedPreferencesUtil.setBoolean("needShow", false);
		SharedPreferencesUtil.setString("cookie", cookie);
		Activity main = follow(Robolectric.buildActivity(InvisibleActivity.class).setup().get());
		assertTrue(main instanceof MainActivity);
		assertEquals(R.id.button_receive, ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
	}
}
