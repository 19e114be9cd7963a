/*
 * Robolectric tests for the more tab and the screens it opens: the shop profile list and its edit
 * screens, settings, contact and version check. Each test checks what the screens show and,
 * through call(), what the account holds on the local server. more() logs a session in through
 * preferences and opens MainActivity on the more tab, and shopList() builds the profile list that
 * the tab starts. The fields cookie, main and list are set by these two helpers, so every other
 * helper needs them to run first. row() pauses the list and returns the screen it opened; save()
 * waits for that screen to finish and then resumes the list so its rows are shown again.
 */
package com.welrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.activity.MainActivity;
import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.model.Province;
import com.welrelin.util.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every test in the class runs with this 480dp by 2400dp screen configuration.
 */
@Config(qualifiers = "w480dp-h2400dp")
public class MoreTest extends AppTestBase {
	/**
	 * Session string of the logged-in shop, set by more(); acct() and direct account updates send
	 * it so server checks see the same account as the screens.
	 */
	private String cookie;
	/**
	 * MainActivity built by more() with the more tab selected; its decor view is searched for
	 * header texts.
	 */
	private Activity main;
	/**
	 * Controller of the shop profile list from shopList(); its lifecycle is driven by hand, paused
	 * by row() and resumed by save().
	 */
	private ActivityController<? extends Activity> list;

	@Test
	public void accountHeaderShowsTheShopAndWhetherItIsApproved() throws Exception {
		// A fresh phone number is used so the shop starts unapproved with no receiving accounts.
		String phone = "13800000003";
		call("/rest/2.0/vcode/apply?phone_number=" + phone + "&type=register", null, null);
		// The verification code is read back from the server's admin SMS endpoint under
		// ret_value.code rather than typed in.
		String code = call("/admin/sms?phone_number=" + phone, null, null).getAsJsonObject("ret_value").get("code").getAsString();
		call("/rest/2.0/account/register", null, "{\"phone_number\":\"" + phone + "\",\"password\":\"secret1\",\"verification_code\":\""
				+ code + "\",\"contact\":{\"name\":\"王五\"},\"shop\":{\"name\":\"东湖花店\",\"address\":{\"province\":\"浙江省\",\"city\":\"杭州市\"}}}");
		// The cookie from the login reply becomes the session for the screens and for later calls.
		more(call("/rest/2.0/account/login", null, "{\"phone_number\":\"" + phone + "\",\"password\":\"secret1\"}").get("cookie").getAsString());
		List<String> shown = texts(root(main));
		assertTrue(shown.toString(), shown.containsAll(List.of(phone, "东湖花店", "王五", "未认证", "未加入保证金计划")));
		// Approval and the three account fields are changed on the server only, so the header
		// shows them only after reopenMoreTab reloads the tab.
		call("/admin/shop/approve?phone_number=" + phone, null, null);
		call("/rest/2.0/account/update", cookie, "{\"key_value_list\":[{\"key\":\"alipay_account_id\",\"value\":\"a@example.com\"},"
				+ "{\"key\":\"alipay_account_owner_name\",\"value\":\"王五\"},{\"key\":\"bank_account_id\",\"value\":\"6222\"}]}");
		reopenMoreTab();
		assertTrue(texts(root(main)).contains("已认证"));
		// Expected progress text once the shop is approved and has the Alipay id, Alipay owner
		// name and bank card number set.
		assertEquals("55%", ((TextView) main.findViewById(R.id.progress_before_view)).getText().toString());
	}

	@Test
	public void shopNameAndContactEditsReachTheServerAndTheList() throws Exception {
		shopList();
		Activity edit = row("店铺名称");
		// An empty name must be refused locally with "内容不能为空" (content cannot be empty), and the
		// screen stays open for the next edit.
		value(edit, "");
		edit.findViewById(R.id.save_btn).performClick();
		assertEquals("内容不能为空", toast());
		// A separate detail screen started with the Constants.Shop.BUSINESS_LICENSE flag, with
		// nothing typed, gets the same empty-content refusal.
		Robolectric.buildActivity(MoreShopDetailActivity.class, new Intent().setFlags(Constants.Shop.BUSINESS_LICENSE)).setup().get().findViewById(R.id.save_btn).performClick();
		assertEquals("内容不能为空", toast());
		value(edit, "新西湖花店");
		save(edit, R.id.save_btn);
		// The success toast is read after save() has already waited for the edit screen to finish.
		assertEquals("修改成功！", toast());
		edit = row("联系人");
		value(edit, "李四");
		save(edit, R.id.save_btn);
		// The list rows take the form "label：value" and show the new values once save() has
		// resumed the list.
		assertTrue(texts(root(list.get())).containsAll(List.of("店铺名称：新西湖花店", "联系人：李四")));
		assertEquals("新西湖花店", acct().getAsJsonObject("shop").get("name").getAsString());
		assertEquals("李四", acct().getAsJsonObject("contact").get("name").getAsString());
		// Leaving the list and reloading the more tab checks that the header also picks up the new
		// name and contact.
		list.get().findViewById(R.id.back_btn).performClick();
		reopenMoreTab();
		assertTrue(texts(root(main)).containsAll(List.of("新西湖花店", "李四")));
	}

	@Test
	public void addressIsPickedThroughTheThreePickers() throws Exception {
		shopList();
		Activity edit = row("店铺地址");
		edit.findViewById(R.id.province_text).performClick();
		ListView provinces = picker("选择省份");
		// Scans the province picker's items for 江苏省 and taps that row; the city picker then opens
		// without another tap.
		for (int i = 0; ; i++) {
			if ("江苏省".equals(((Province) provinces.getItemAtPosition(i)).provincName)) {
				provinces.performItemClick(null, i, i);
				break;
			}
		}
		// picker() checks that the city dialog is on top. Dismissing it leaves no city chosen, so
		// saving is refused with "请选择城市".
		picker("选择城市");
		ShadowDialog.getLatestDialog().dismiss();
		edit.findViewById(R.id.save_btn).performClick();
		assertEquals("请选择城市", toast());
		edit.findViewById(R.id.city_text).performClick();
		// The first city and first district are taken; the assertions below expect them to be 南京市
		// and 玄武区.
		picker("选择城市").performItemClick(null, 0, 0);
		picker("选择区县").performItemClick(null, 0, 0);
		value(edit, "中山路8号");
		save(edit, R.id.save_btn);
		JsonObject address = acct().getAsJsonObject("shop").getAsJsonObject("address");
		// The whole JSON string is compared, so the key order province, city, district, etc is
		// checked as well as the values.
		assertEquals("{\"province\":\"江苏省\",\"city\":\"南京市\",\"district\":\"玄武区\",\"etc\":\"中山路8号\"}", address.toString());
		assertTrue(texts(root(list.get())).contains("店铺地址：江苏省南京市玄武区中山路8号"));
	}

	@Test
	public void deliveryAreasNeedOneAndComeBackTicked() throws Exception {
		shopList();
		Activity delivery = row("配送区域");
		// A new shop comes with 西湖区 ticked; ticked() ignores the agreement_button box, so only
		// district rows are counted.
		assertEquals(List.of("西湖区"), ticked(delivery));
		CheckBox all = delivery.findViewById(R.id.agreement_button);
		// Clicking the agreement_button box twice leaves no district ticked, as the refusal toast
		// below confirms.
		all.performClick();
		all.performClick();
		idle();
		delivery.findViewById(R.id.submit).performClick();
		assertEquals("至少选择一个配送区域!", toast());
		ListView rows = delivery.findViewById(android.R.id.list);
		// Ticks the first two district rows; chosen keeps them in view-tree order.
		rows.getChildAt(0).performClick();
		rows.getChildAt(1).performClick();
		idle();
		List<String> chosen = ticked(delivery);
		assertEquals(2, chosen.size());
		save(delivery, R.id.submit);
		List<String> held = new ArrayList<>();
		acct().getAsJsonObject("shop").getAsJsonArray("delivery_area").forEach(a -> held.add(a.getAsJsonObject().get("district").getAsString()));
		// The server's delivery_area list must hold the same districts in the same order as the
		// ticked rows.
		assertEquals(chosen, held);
		// Reopening the screen must tick the saved districts again.
		assertEquals(chosen, ticked(row("配送区域")));
	}

	@Test
	public void shopPhotosNeedAllThreeThenChangeOneAtATime() throws Exception {
		device();
		shopList();
		Activity photos = row("店铺照片");
		// Only two of the three photo slots are filled, so submitting is refused with "必须上传三张"
		// (three must be uploaded).
		photo(photos, R.id.iv_phonto1, "a");
		photo(photos, R.id.iv_phonto2, "b");
		photos.findViewById(R.id.submit_button).performClick();
		assertEquals("必须上传三张", toast());
		photo(photos, R.id.iv_phonto3, "c");
		save(photos, R.id.submit_button);
		JsonObject before = acct().getAsJsonObject("shop");
		// All three shop photo URL fields on the server must hold uploaded http URLs.
		for (String key : new String[] { "view_url", "view_url2", "view_url3" }) {
			assertTrue(before.get(key).getAsString().startsWith("http"));
		}
		photos = row("店铺照片");
		// On a second visit the saved third photo is loaded into its slot.
		assertNotNull(((ImageView) photos.findViewById(R.id.iv_phonto3)).getDrawable());
		// Submitting with no slot changed is refused, so an upload needs at least one new picture.
		photos.findViewById(R.id.submit_button).performClick();
		assertEquals("至少更换一张，新的图片", toast());
		photo(photos, R.id.iv_phonto2, "d");
		save(photos, R.id.submit_button);
		JsonObject after = acct().getAsJsonObject("shop");
		// Only the slot that was replaced gets a new URL; the other two stay as they were.
		assertEquals(before.get("view_url"), after.get("view_url"));
		assertNotEquals(before.get("view_url2"), after.get("view_url2"));
		assertEquals(before.get("view_url3"), after.get("view_url3"));
	}

	@Test
	public void shopPhotoOnAnotherHostIsFetchedWithoutTheSession() throws Exception {
		// A one-connection listener on a free loopback port stands in for an image host on a
		// different host than the API server.
		try (ServerSocket images = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept() gives up after 10 seconds instead of hanging if the app never requests the
			// image.
			images.setSoTimeout(10000);
			shopList();
			call("/rest/2.0/account/update", cookie, "{\"key_value_list\":[{\"key\":\"shop_view_url\",\"value\":\"http://localhost:"
					+ images.getLocalPort() + "/a.jpg\"}]}");
			// Pause and resume reload the list so it picks up the new photo URL before the photo
			// screen opens.
			list.pause();
			list.resume();
			idle();
			row("店铺照片");
			try (Socket asked = images.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(asked.getInputStream(), StandardCharsets.UTF_8));
				List<String> head = new ArrayList<>();
				// Reads the request head up to the blank line that ends the HTTP headers.
				for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
					head.add(line);
				}
				// The 404 reply is written before the assertions, so the app's request gets an
				// answer whichever way they go.
				asked.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
				assertTrue(head.get(0).startsWith("GET /a.jpg"));
				// The request to the other host must carry no Cookie header, so the session does
				// not leave its own server.
				assertFalse(head.toString(), head.toString().contains("Cookie"));
			}
		}
	}

	@Test
	public void licencePhotoUploadsAndShowsOnTheNextVisit() throws Exception {
		device();
		shopList();
		Activity licence = row("营业执照");
		licence.findViewById(R.id.photo_image_view).performClick();
		// Takes the photo dialog's negative button and answers the started picker with a content
		// URI. The screen still has no image to send, as the refusal below shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
		shadowOf(licence).receiveResult(shadowOf(licence).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://cloud.photos/1")));
		licence.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择或更换图片！", toast());
		photo(licence, R.id.photo_image_view, "licence");
		save(licence, R.id.submit_button);
		// The uploaded licence is stored as an http URL, and the next visit shows it in the image
		// view.
		assertTrue(acct().getAsJsonObject("shop").get("licence_url").getAsString().startsWith("http"));
		licence = row("营业执照");
		assertNotNull(((ImageView) licence.findViewById(R.id.photo_image_view)).getDrawable());
	}

	@Test
	public void receivingAccountsAreSavedAndEmptyIsRefused() throws Exception {
		shopList();
		// Each row lists the list label, the account object on the server, the field in that
		// object and the value to save.
		String[][] fields = { { "支付宝账号", "alipay_account", "id", "alipay@example.com" },
				{ "支付宝姓名", "alipay_account", "owner_name", "王五" },
				{ "开户银行", "bank_account", "service_provider", "工商银行西湖支行" },
				{ "银行卡号", "bank_account", "id", "6222000011112222" }, { "开户人", "bank_account", "owner_name", "赵六" } };
		for (String[] f : fields) {
			Activity edit = row(f[0]);
			((EditText) edit.findViewById(R.id.item_edit_text_box)).setText(f[3]);
			save(edit, R.id.submit);
			// The value must reach the server field and also appear in the list row as
			// "label：value".
			assertEquals(f[3], acct().getAsJsonObject(f[1]).get(f[2]).getAsString());
			assertTrue(texts(root(list.get())).contains(f[0] + "：" + f[3]));
		}
		Activity edit = row("开户人");
		EditText box = edit.findViewById(R.id.item_edit_text_box);
		// The screen opens pre-filled with the saved owner name.
		assertEquals("赵六", box.getText().toString());
		box.setText("");
		edit.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("内容不能为空", toast());
		// An empty value is refused locally and the screen is not finished.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void loginPasswordIsChangedFromTheSettings() throws Exception {
		more(shop("13800000001", "西湖花店"));
		tap(root(main), "设置");
		Activity settings = follow(main);
		settings.findViewById(R.id.arrangement_layout).performClick();
		Activity password = follow(settings);
		password("secret1", "secret2", "secret3", password);
		// Mismatched new passwords are refused on the device before any request is sent.
		assertEquals("密码不一致", toast());
		password("wrong11", "secret2", "secret2", password);
		// A wrong current password is refused by the server, so the toast comes later and is
		// waited for.
		waitFor(() -> "原密码不正确".equals(toast()));
		assertFalse(password.isFinishing());
		password("secret1", "secret2", "secret2", password);
		waitFor(password::isFinishing);
		// After the change the old password gets error code 3002 and the new one logs in with 0.
		assertEquals(3002, login("secret1"));
		assertEquals(0, login("secret2"));
	}

	@Test
	public void alertSoundChoicesAreKeptForTheNextVisit() throws Exception {
		device();
		more(shop("13800000001", "西湖花店"));
		tap(root(main), "设置");
		Activity settings = follow(main);
		settings.findViewById(R.id.hint_voice_layout).performClick();
		Activity sounds = follow(settings);
		// Default ticks: standard mode and voice plus vibration.
		assertEquals(List.of("标准模式", "语音+震动"), ticked(sounds));
		sounds.findViewById(R.id.simply_mode_box).performClick();
		sounds.findViewById(R.id.zhongdan_style_box).performClick();
		// Ticking the other box in each pair moves its group's tick, so each group keeps one
		// choice.
		assertEquals(List.of("简洁模式", "震动"), ticked(sounds));
		sounds.findViewById(R.id.head_back).performClick();
		assertTrue(sounds.isFinishing());
		settings.findViewById(R.id.hint_voice_layout).performClick();
		// Reopening from settings shows the choices kept after the back button closed the screen.
		assertEquals(List.of("简洁模式", "震动"), ticked(follow(settings)));
	}

	@Test
	public void contactUsDialsTheServiceAndShowsTheAgreement() throws Exception {
		more(shop("13800000001", "西湖花店"));
		tap(root(main), "联系我们");
		Activity contact = follow(main);
		contact.findViewById(R.id.submit).performClick();
		// The contact button starts a dial intent for the service number rather than placing the
		// call.
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Constants.PHONE_NUMBER, dial.getDataString());
		tap(root(contact), "服务协议");
		Activity agreement = follow(contact);
		assertTrue(texts(root(agreement)).contains("服务协议"));
		// The agreement screen gets the register agreement URL under the "WebURl" extra key.
		assertEquals(Constants.REGISTER_AGREEMENT_WEB_URL, agreement.getIntent().getStringExtra("WebURl"));
	}

	@Test
	public void updateCheckSaysTheVersionIsTheLatest() throws Exception {
		more(shop("13800000001", "西湖花店"));
		assertTrue(texts(root(main)).contains("已是最新版本"));
		tap(root(main), "版本更新");
		// Tapping the version row makes a request whose answer is a toast starting with
		// "当前已是最新版本".
		assertTrue(toast(), toast().startsWith("当前已是最新版本"));
		// Changes the installed version name seen by the package manager; the reloaded tab must
		// still report the latest version.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "3.10";
		reopenMoreTab();
		assertTrue(texts(root(main)).contains("已是最新版本"));
	}

	/**
	 * Switches to the finance tab and back, idling after each tap, so the more tab loads its
	 * content again.
	 */
	private void reopenMoreTab() {
		main.findViewById(R.id.button_finance).performClick();
		idle();
		main.findViewById(R.id.button_more).performClick();
		idle();
	}

	/**
	 * Both preferences are written before MainActivity is built, so they are already in place
	 * during its setup.
	 */
	private void more(String session) {
		cookie = session;
		SharedPreferencesUtil.setBoolean("needShow", false);
		SharedPreferencesUtil.setString("cookie", cookie);
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		main.findViewById(R.id.button_more).performClick();
		idle();
	}

	/** Opens the shop profile list of a new approved shop from the more tab. */
	private void shopList() throws Exception {
		more(shop("13800000001", "西湖花店"));
		tap(root(main), "店铺信息");
		Intent next = shadowOf(main).getNextStartedActivity();
		list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		idle();
	}

	/** Taps a row of the shop list and opens the screen it asks for, the list going to the background. */
	private Activity row(String label) {
		tap(root(list.get()), label);
		list.pause();
		Activity next = follow(list.get());
		idle();
		return next;
	}

	/** Saves an edit screen, waits until the server's reply closes it, and returns to the list. */
	private void save(Activity edit, int button) {
		edit.findViewById(button).performClick();
		waitFor(edit::isFinishing);
		list.resume();
		idle();
	}

	/**
	 * The name, contact and address detail screens all keep their text in the edit_value field.
	 */
	private static void value(Activity edit, String text) {
		((EditText) edit.findViewById(R.id.edit_value)).setText(text);
	}

	/**
	 * Idles first so the dialog opened by the last tap is shown, then checks its title so the
	 * expected picker is used.
	 */
	private static ListView picker(String title) {
		idle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		return dialog.findViewById(R.id.list_picker_list);
	}

	/**
	 * Clicks the photo slot, takes the dialog's negative button, then answers the picker with a
	 * newly made JPEG named after name.
	 */
	private static void photo(Activity screen, int slot, String name) throws Exception {
		screen.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
		pick(screen, jpeg(name));
	}

	/** The texts beside the ticked boxes of a screen. */
	private static List<String> ticked(Activity screen) {
		List<String> names = new ArrayList<>();
		collect(root(screen), names);
		return names;
	}

	/**
	 * Walks the view tree depth first. A checked CheckBox other than agreement_button adds its own
	 * text, or, when that text is empty, the first text in its parent row. For example, an
	 * unlabelled box in a row that reads "西湖区" adds "西湖区".
	 */
	private static void collect(View view, List<String> names) {
		if (view instanceof CheckBox && ((CheckBox) view).isChecked() && view.getId() != R.id.agreement_button) {
			View row = (View) view.getParent();
			names.add(((CheckBox) view).getText().length() > 0 ? ((CheckBox) view).getText().toString() : texts(row).get(0));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), names);
			}
		}
	}

	/**
	 * Fills the current, new and repeated password fields, then taps confirm; the reply is left to
	 * the caller.
	 */
	private static void password(String current, String next, String again, Activity screen) {
		((EditText) screen.findViewById(R.id.old_password_edit)).setText(current);
		((EditText) screen.findViewById(R.id.new_password_edit)).setText(next);
		((EditText) screen.findViewById(R.id.confirm_password_edit)).setText(again);
		screen.findViewById(R.id.password_confirm_btn).performClick();
	}

	/**
	 * Returns the reply's error_code instead of failing, so callers can check both a refusal and a
	 * success.
	 */
	private int login(String password) throws Exception {
		return call("/rest/2.0/account/login", null, "{\"phone_number\":\"13800000001\",\"password\":\"" + password + "\"}")
				.get("error_code").getAsInt();
	}

	/**
	 * Current account_info on the server for the test's session cookie.
	 */
	private JsonObject acct() throws Exception {
		return call("/rest/2.0/account/query", cookie, "{}").getAsJsonObject("ret_value").getAsJsonObject("account_info");
	}

	/**
	 * The window's whole decor view, so texts and taps reach every view the screen draws.
	 */
	private static View root(Activity screen) {
		return screen.getWindow().getDecorView();
	}
}
