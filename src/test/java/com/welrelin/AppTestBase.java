package com.welrelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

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

	/** Publishes an order of the given shop in 杭州市西湖区, delivered within the next hours, and the operator approves it. */
	protected int publish(String cookie, String flower, String priceYuan) throws IOException {
		DateTimeFormatter format = DateTimeFormatter.ofPattern(Constants.DATE_FORMAT);
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.ofHours(8));
		int id = call("/rest/2.0/order/publish", cookie, "{\"product\":{\"major_flower\":[{\"name\":\"" + flower
				+ "\",\"color\":\"红\",\"count\":11}],\"minor_flower\":[],\"pack\":\"纸包\",\"message\":\"生日快乐\","
				+ "\"signature\":\"小王\",\"etc\":\"\",\"image_url\":\"\"},\"delivery\":{\"time\":{\"from\":\""
				+ now.minusHours(1).format(format) + "\",\"to\":\"" + now.plusHours(3).format(format) + "\"},\"address\":"
				+ "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"etc\":\"文二路5号\"},\"requirement\":\"\"},"
				+ "\"receiver\":{\"name\":\"李四\",\"gender\":\"female\",\"phone_number\":\"13900000009\"},\"ref_price_yuan\":\""
				+ priceYuan + "\",\"is_open\":\"1\"}").getAsJsonObject("ret_value").getAsJsonObject("order").get("id").getAsInt();
		call("/admin/order/audit?order_id=" + id + "&result=approve", null, null);
		return id;
	}

	/** Recharges a shop's balance as a paid recharge would: the trade is opened, then the provider's notice comes. */
	protected void recharge(String cookie, String yuan) throws IOException {
		String tradeNo = call("/rest/2.0/trade/init?total_fee_yuan=" + yuan, cookie, null).getAsJsonObject("ret_value")
				.get("out_trade_no").getAsString();
		call("/rest/2.0/trade/callback?out_trade_no=" + tradeNo + "&trade_status=TRADE_SUCCESS", null, null);
	}

	/** What a phone has and Robolectric lacks: mounted storage, a camera app, a media store, playable sounds. */
	public static void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera.app";
		camera.activityInfo.name = "Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		Robolectric.setupContentProvider(Media.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** The gallery's media store: any picked or scanned uri stands for the file last picked. */
	public static class Media extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return uri;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A small JPEG photo file. */
	public static File jpeg(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		image.setRGB(10, 10, 0xff0000);
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** Answers the gallery pick that the activity asked for last with the given photo. */
	public static void pick(Activity activity, File photo) {
		Intent asked = shadowOf(activity).getNextStartedActivity();
		Media.path = photo.getAbsolutePath();
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		idle();
	}

	/** Runs the main looper a little while, for replies that come back soon. */
	public static void idle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The text of the last toast shown. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a shown text as a finger would: the nearest view around it that takes clicks gets the click. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text + " in " + texts(root));
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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
