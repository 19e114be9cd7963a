/*
 * Robolectric tests for the push receiver. They send com.welrelin.action.PUSH broadcasts carrying
 * action 10001 and a JSON payload with a title, content and an optional operation that holds an
 * order id and action. Each test checks which app broadcast follows, the notification posted under
 * id 1, and which tab a tapped notification or a new MainActivity intent selects. Before every
 * test session() publishes one order from another shop and logs 西湖花店 in through preferences.
 * push() counts broadcasts before and after, so it can tell the app's own follow-up broadcast from
 * the push itself.
 */
package com.welrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welrelin.activity.CompeteListActivity;
import com.welrelin.activity.InvisibleActivity;
import com.welrelin.activity.MainActivity;
import com.welrelin.util.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends AppTestBase {
	private Application app;
	private NotificationManager notices;
	/**
	 * Id of the order published by 别家花店, which is not the logged-in shop's order.
	 */
	private int order;

	@Before
	public void session() throws Exception {
		device();
		app = RuntimeEnvironment.getApplication();
		notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		order = publish(shop("13600000004", "别家花店"), "玫瑰", "100");
		SharedPreferencesUtil.setBoolean("needShow", false);
		// The logged-in session is a different shop from the publisher, so order is someone else's
		// order.
		SharedPreferencesUtil.setString("cookie", shop("13800000001", "西湖花店"));
	}

	@Test
	public void pushesAreBroadcastAndNotified() throws Exception {
		// Each pair holds a push action and the broadcast action expected in reply; remind expects
		// no broadcast.
		String[][] cases = { { "win", "com.welrelin.broadcast.order.win" }, { "approved", "com.welrelin.broadcast.order.auth" },
				{ "bid", "com.welrelin.broadcast.order.bid" }, { "remind", null } };
		for (String[] c : cases) {
			Intent sent = push(c[0], order);
			assertEquals(c[1], sent == null ? null : sent.getAction());
			if (c[0].equals("approved") || c[0].equals("bid")) {
				// Only the approved and bid broadcasts are checked for the order id under the
				// "orderID" extra.
				assertEquals(order, sent.getIntExtra("orderID", 0));
			}
			assertEquals("标题" + c[0], notice().extras.getString(Notification.EXTRA_TITLE));
			assertEquals("内容" + c[0], notice().extras.getString(Notification.EXTRA_TEXT));
			// Cancelling all notifications makes the next notice() read the one posted for the
			// next case.
			notices.cancelAll();
		}
		// An order published by the logged-in shop itself, used for a "new" push next to the other
		// shop's order.
		int own = publish(SharedPreferencesUtil.getString("cookie"), "百合", "80");
		push("new", own);
		push("new", order);
		// Waits for the "new" notification before reading the broadcasts, since it may be posted
		// later.
		waitFor(() -> notice() != null);
		idle();
		assertEquals("标题new", notice().extras.getString(Notification.EXTRA_TITLE));
		// Of the two "new" pushes, only the other shop's order id is broadcast; the shop's own
		// order is not announced.
		assertEquals(List.of(order), shadowOf(app).getBroadcastIntents().stream()
				.filter(b -> "com.welrelin.broadcast.order.new".equals(b.getAction())).map(b -> b.getIntExtra("orderID", 0))
				.collect(Collectors.toList()));
	}

	@Test
	public void pushWithoutAnOperationIsStillNotified() {
		// A payload with no operation object still posts a notification with its title.
		app.sendBroadcast(new Intent("com.welrelin.action.PUSH").setPackage("com.welrelin").putExtra("action", 10001)
				.putExtra("taskid", "t").putExtra("messageid", "m")
				.putExtra("payload", "{\"title\":\"公告\",\"content\":\"周日休息\"}".getBytes(StandardCharsets.UTF_8)));
		idle();
		assertEquals("公告", notice().extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void tappedNotificationOpensTheTabOfItsPush() {
		push("bid", order);
		// The notification's pending intent starts InvisibleActivity, which in turn starts
		// MainActivity.
		Intent tap = shadowOf(notice().contentIntent).getSavedIntent();
		Activity main = follow(Robolectric.buildActivity(InvisibleActivity.class, tap).setup().get());
		idle();
		assertEquals(R.id.button_send, tab(main));
		// A bid push selects the send tab and opens CompeteListActivity, whose order id extra is
		// "orderId" rather than "orderID".
		Intent bids = shadowOf(main).getNextStartedActivity();
		assertEquals(CompeteListActivity.class.getName(), bids.getComponent().getClassName());
		assertEquals(order, bids.getIntExtra("orderId", 0));
		ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
		// A running MainActivity also handles pushes through onNewIntent: delivered selects the
		// send tab with the finished filter checked, and win selects the receive tab.
		running.newIntent(new Intent().putExtra("action", "delivered").putExtra("orderID", order));
		idle();
		assertEquals(R.id.button_send, tab(running.get()));
		assertTrue(((RadioButton) running.get().findViewById(R.id.transfer_finished_radiobutton)).isChecked());
		running.newIntent(new Intent().putExtra("action", "win").putExtra("orderID", order));
		idle();
		assertEquals(R.id.button_receive, tab(running.get()));
	}

	/**
	 * The sent push itself is added to the recorded broadcasts, so a count above before + 1 means
	 * the app sent one more. For example, 4 before, 5 with the push and 6 with the app's broadcast
	 * returns that last intent; 5 returns null.
	 */
	private Intent push(String action, int id) {
		int before = shadowOf(app).getBroadcastIntents().size();
		app.sendBroadcast(new Intent("com.welrelin.action.PUSH").setPackage("com.welrelin").putExtra("action", 10001)
				.putExtra("taskid", "t").putExtra("messageid", "m").putExtra("payload", ("{\"title\":\"标题" + action
						+ "\",\"content\":\"内容" + action + "\",\"operation\":{\"order_id\":" + id + ",\"action\":\"" + action
						+ "\"}}").getBytes(StandardCharsets.UTF_8)));
		idle();
		Intent sent = last();
		return shadowOf(app).getBroadcastIntents().size() > before + 1 ? sent : null;
	}

	private Intent last() {
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		return all.get(all.size() - 1);
	}

	/**
	 * Reads the notification posted under id 1; tests cancel between pushes so it is the current
	 * one.
	 */
	private Notification notice() {
		return shadowOf(notices).getNotification(1);
	}

	/**
	 * The receive, send and other tabs are radio buttons in tab_menu, so the checked id names the
	 * selected tab.
	 */
	private static int tab(Activity main) {
		return ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId();
	}
}
