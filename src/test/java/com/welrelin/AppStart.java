package com.welrelin;

import android.app.Activity;

import com.welrelin.activity.InvisibleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start here, where Robolectric is its host: the backend replacement on a free loopback port, the
 * launcher, the screen it leads to, and what that screen shows. Run: mvn -q test -Dtest=AppStart (README)
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		Activity launcher = Robolectric.buildActivity(InvisibleActivity.class).setup().get();
		Activity screen = follow(launcher);
		System.out.println("server: " + server.baseUrl());
		System.out.println("screen: " + screen.getClass().getSimpleName());
		for (String text : texts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}
