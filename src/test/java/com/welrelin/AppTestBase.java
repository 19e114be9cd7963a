package com.welrelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FlowerServer;

/** Starts the backend replacement on a free loopback port and points the app at it, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected FlowerServer server;

	@Before
	public void startServer() throws Exception {
		server = FlowerServer.start(0);
		Constants.HTTP_BASE = Constants.HTTP_BASE_PRODUCT = Constants.HTTP_BASE_TEST = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Calls the server as the app or its operator would: a GET with the query as given, or with a body a POST of the
	 * one form field `param`. Answers the reply's JSON; the session cookie, when one comes, under "cookie".
	 */
	protected JsonObject call(String path, String cookie, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(("param=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			String setCookie = c.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				reply.addProperty("cookie", setCookie.split(";")[0]);
			}
			return reply;
		}
	}

	/** Registers an approved shop in Hangzhou through the server and logs it in; answers its session cookie. */
	protected String shop(String phone, String name) throws IOException {
		call("/rest/2.0/vcode/apply?phone_number=" + phone + "&type=register", null, null);
		String code = call("/admin/sms?phone_number=" + phone, null, null).getAsJsonObject("ret_value").get("code").getAsString();
		call("/rest/2.0/account/register", null, "{\"phone_number\":\"" + phone + "\",\"password\":\"secret1\",\"verification_code\":\""
				+ code + "\",\"contact\":{\"name\":\"张三\"},\"shop\":{\"name\":\"" + name
				+ "\",\"address\":{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"etc\":\"文三路1号\"}}}");
		call("/admin/shop/approve?phone_number=" + phone, null, null);
		return call("/rest/2.0/account/login", null, "{\"phone_number\":\"" + phone + "\",\"password\":\"secret1\"}").get("cookie").getAsString();
	}

	/** Runs the main looper until the condition holds, as replies from the server arrive on it. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity that the given one asked for, as the system would. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts that the shown views of a screen hold (pages of a pager included), in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(texts(group.getChildAt(i)));
			}
		}
		return texts;
	}
}
