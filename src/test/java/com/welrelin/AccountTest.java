/*
 * Robolectric tests that drive the account screens against a server reached through call. They
 * cover login checks and sessions, registration with its code countdown and region pickers, login
 * and pay password changes, SMS recovery, the complete-your-info and dispute-rule dialogs, session
 * expiry and logout. Each test taps real views, then checks toasts, started activities and the
 * stored cookie, and cross-checks server state through call with that cookie. Private helpers
 * build the login or logged-in main screen, fill fields, search view trees for text, and read SMS
 * codes and account info from the server.
 */
package com.welrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.activity.InvisibleActivity;
import com.welrelin.activity.LoginActivity;
import com.welrelin.activity.MainActivity;
import com.welrelin.activity.MoreFinanceDetailActivity;
import com.welrelin.activity.MorePasswordActivity;
import com.welrelin.activity.WebViewActivity;
import com.welrelin.dialog.AccountInfoHintDialog;
import com.welrelin.dialog.SingleButtonHintDialog;
import com.welrelin.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {

	@Test
	public void loginRefusesBadInputAndAWrongPassword() throws Exception {
		shop("13800000001", "西湖花店");
		Activity login = login();
		// The local checks run in order: phone format, then an empty password, then a length under
		// 6. Each toast is read right after the click, with no wait.
		assertEquals("手机号码格式不正确", submitLogin(login, "1380000", ""));
		assertEquals("请输入密码", submitLogin(login, "13800000001", ""));
		assertEquals("密码至少6位", submitLogin(login, "13800000001", "12345"));
		// A well-formed but wrong password reaches the server, so its toast must be awaited; the
		// screen stays open and no cookie is saved.
		submitLogin(login, "13800000001", "wrong12");
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals("", SharedPreferencesUtil.getString("cookie"));
	}

	@Test
	public void loginOpensTheMainScreenWithTheSession() throws Exception {
		shop("13800000001", "西湖花店");
		Activity login = login();
		submitLogin(login, "13800000001", "secret1");
		// On success the login screen finishes before the toast is read. The saved cookie is then
		// checked by asking the server which phone it belongs to.
		waitFor(login::isFinishing);
		assertEquals("登陆成功", toast());
		assertTrue(follow(login) instanceof MainActivity);
		assertEquals("13800000001", info(SharedPreferencesUtil.getString("cookie")).get("phone_number").getAsString());
	}

	@Test
	public void registeredShopCanLogIn() throws Exception {
		Activity login = login();
		tap(root(login), "注册新账号");
		Activity reg = follow(login);
		type(reg, R.id.et_cellphone, "13900000002");
		TextView send = (TextView) reg.findViewById(R.id.btn_get_verification_code);
		send.performClick();
		waitFor(() -> "验证码已发送".equals(toast()));
		// Right after the code is sent, the button shows 60 and is disabled.
		assertEquals("60", send.getText().toString());
		assertFalse(send.isEnabled());
		// Advancing the looper 61 seconds runs the whole countdown plus one tick, so the button
		// returns to its idle label and is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("立即获取", send.getText().toString());
		assertTrue(send.isEnabled());
		type(reg, R.id.et_verification_code, code("13900000002", "register"));
		type(reg, R.id.et_password, "pass123");
		type(reg, R.id.et_confirm_password, "pass123");
		type(reg, R.id.et_contact, "李四");
		type(reg, R.id.et_shop_name, "断桥花店");
		type(reg, R.id.et_address, "北山路2号");
		// With every text field filled but no region picked, the submit still stops locally with
		// the region toast.
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请选择所在地区", toast());
		// The region row opens chained pickers. Each pick must open the next dialog, because
		// choose always searches the latest one.
		reg.findViewById(R.id.ll_set_address).performClick();
		choose("浙江省");
		choose("杭州市");
		choose("西湖区");
		// The agreement link starts a WebViewActivity titled by the TitleText extra; the intent is
		// checked without launching it.
		tap(root(reg), "服务协议");
		Intent agreement = shadowOf(reg).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("服务协议", agreement.getStringExtra("TitleText"));
		reg.findViewById(R.id.btn_register).performClick();
		waitFor(reg::isFinishing);
		assertEquals("注册成功", toast());
		// The earlier login screen is reused to log in as the new account.
		submitLogin(login, "13900000002", "pass123");
		waitFor(login::isFinishing);
		Activity main = follow(login);
		// A newly registered shop gets the info hint dialog and lands on the more tab.
		assertTrue(shown(AccountInfoHintDialog.class).isShowing());
		assertEquals(R.id.button_more, ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
		JsonObject shop = info(SharedPreferencesUtil.getString("cookie")).getAsJsonObject("shop");
		assertEquals("断桥花店", shop.get("name").getAsString());
		// The server keeps the address as a JSON object of the three picked regions plus the typed
		// street line.
		assertEquals("{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"etc\":\"北山路2号\"}",
				shop.get("address").toString());
	}

	@Test
	public void loginPasswordIsRecoveredBySms() throws Exception {
		shop("13800000001", "西湖花店");
		Activity login = login();
		tap(root(login), "忘记密码");
		Activity rp = follow(login);
		// The server rejects an unregistered number before any code is sent.
		type(rp, R.id.phoneEditText, "13800000009");
		tap(root(rp), "立即获取");
		waitFor(() -> "该手机号未注册".equals(toast()));
		type(rp, R.id.phoneEditText, "13800000001");
		tap(root(rp), "立即获取");
		waitFor(() -> "验证码已发送".equals(toast()));
		type(rp, R.id.codeEditText, "000000");
		type(rp, R.id.newPasswordEditText, "newpass1");
		type(rp, R.id.confirmPasswordEditText, "newpass2");
		// Mismatched passwords fail locally, so that toast is read at once. Once they match, the
		// wrong code 000000 fails on the server.
		tap(root(rp), "确定");
		assertEquals("密码不一致", toast());
		type(rp, R.id.confirmPasswordEditText, "newpass1");
		tap(root(rp), "确定");
		waitFor(() -> "验证码不正确".equals(toast()));
		type(rp, R.id.codeEditText, code("13800000001", "login_password"));
		tap(root(rp), "确定");
		waitFor(rp::isFinishing);
		assertEquals("密码重置成功", toast());
		// Error code 0 from a fresh login with the new password shows the reset took effect.
		assertEquals(0, loginCode("13800000001", "newpass1"));
	}

	@Test
	public void loginPasswordIsChangedFromTheSettings() throws Exception {
		Activity main = loggedMain("13800000001");
		more(main);
		ListView more = (ListView) main.findViewById(R.id.more_no_shadow);
		// The sixth row of the more list is built from its adapter and clicked; the test relies on
		// it opening the screen with the change-login-password entry.
		more.getAdapter().getView(5, null, more).performClick();
		Activity settings = follow(main);
		tap(root(settings), "修改登录密码");
		Activity pr = follow(settings);
		// A wrong old password is rejected by the server and leaves the screen open. secret1 is
		// the password the fixture shop logs in with.
		type(pr, R.id.old_password_edit, "badold1");
		type(pr, R.id.new_password_edit, "changed1");
		type(pr, R.id.confirm_password_edit, "changed1");
		tap(root(pr), "确认修改");
		waitFor(() -> "原密码不正确".equals(toast()));
		assertFalse(pr.isFinishing());
		type(pr, R.id.old_password_edit, "secret1");
		tap(root(pr), "确认修改");
		waitFor(pr::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals(0, loginCode("13800000001", "changed1"));
	}

	@Test
	@Config(qualifiers = "w480dp-h2400dp")
	public void payPasswordIsSetChangedAndRecovered() throws Exception {
		Activity main = loggedMain("13800000001");
		String cookie = SharedPreferencesUtil.getString("cookie");
		more(main);
		tap(root(main), "设置");
		Activity settings = follow(main);
		tap(root(settings), "密码管理");
		// The password list is built by hand from the intent that settings started, so the test
		// holds its controller and can pause and resume it.
		ActivityController<MorePasswordActivity> passwords = Robolectric.buildActivity(MorePasswordActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup();
		Activity list = passwords.get();
		tap(root(list), "设置支付密码");
		passwords.pause();
		Activity pr = follow(list);
		// When no pay password exists yet, the old-password label is hidden.
		assertFalse(pr.findViewById(R.id.old_password_label).isShown());
		type(pr, R.id.new_password_edit, "pay123");
		type(pr, R.id.confirm_password_edit, "pay123");
		pr.findViewById(R.id.password_confirm_btn).performClick();
		waitFor(pr::isFinishing);
		assertTrue(info(cookie).get("is_pay_password_set").getAsBoolean());
		// After resume and idle, the list must offer change and forget instead of set.
		passwords.resume();
		idle();
		List<String> rows = texts(root(list));
		assertTrue(rows.containsAll(List.of("修改支付密码", "忘记支付密码")) && !rows.contains("设置支付密码"));
		tap(root(list), "修改支付密码");
		pr = follow(list);
		type(pr, R.id.old_password_edit, "pay123");
		type(pr, R.id.new_password_edit, "pay456");
		type(pr, R.id.confirm_password_edit, "pay456");
		tap(root(pr), "确认修改");
		waitFor(pr::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals(0, payCheck(cookie, "pay456"));
		tap(root(list), "忘记支付密码");
		Activity rp = follow(list);
		// In pay mode the phone field is hidden, and the code is fetched for the logged-in
		// account's phone with type pay_password.
		assertFalse(rp.findViewById(R.id.phoneEditText).isShown());
		tap(root(rp), "立即获取");
		waitFor(() -> "验证码已发送".equals(toast()));
		type(rp, R.id.codeEditText, code("13800000001", "pay_password"));
		type(rp, R.id.newPasswordEditText, "pay789");
		type(rp, R.id.confirmPasswordEditText, "pay789");
		tap(root(rp), "确定");
		waitFor(rp::isFinishing);
		assertEquals("密码重置成功", toast());
		assertEquals(0, payCheck(cookie, "pay789"));
	}

	@Test
	public void onlyAnUnapprovedShopWithMissingFieldsIsAskedToCompleteThem() throws Exception {
		loggedMain("13800000001");
		// The fixture shop made by shop does not get the info hint.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AccountInfoHintDialog));
		// A bare shop is registered through the API with only contact, name and address, then
		// logged in; its cookie is saved so the app starts as that account.
		call("/rest/2.0/vcode/apply?phone_number=13700000003&type=register", null, null);
		call("/rest/2.0/account/register", null, "{\"phone_number\":\"13700000003\",\"password\":\"secret1\",\"verification_code\":\""
				+ code("13700000003", "register") + "\",\"contact\":{\"name\":\"王五\"},\"shop\":{\"name\":\"湖滨花店\",\"address\":"
				+ "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"上城区\",\"etc\":\"1号\"}}}");
		SharedPreferencesUtil.setString("cookie", call("/rest/2.0/account/login", null,
				"{\"phone_number\":\"13700000003\",\"password\":\"secret1\"}").get("cookie").getAsString());
		Activity main = follow(Robolectric.buildActivity(InvisibleActivity.class).setup().get());
		// The hint appears only after a wait.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AccountInfoHintDialog));
		Dialog hint = shown(AccountInfoHintDialog.class);
		// This shop is counted as having 3 of 11 fields filled.
		assertTrue(texts(root(hint)).get(0).contains("已填 3 / 11 项"));
		// The receive tab stays selected until 去完善 is tapped, which closes the hint and switches
		// to the more tab.
		assertEquals(R.id.button_receive, ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
		tap(root(hint), "去完善");
		assertFalse(hint.isShowing());
		assertEquals(R.id.button_more, ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
	}

	@Test
	public void disputeRulesNoticeShowsOnceAndOpensTheRules() throws Exception {
		Activity main = loggedMain("13800000001");
		// The dispute notice is already up once the logged-in main screen has idled.
		Dialog notice = shown(SingleButtonHintDialog.class);
		tap(root(notice), "查看交易纠纷处理规则");
		assertFalse(notice.isShowing());
		Activity web = follow(main);
		assertTrue(web instanceof WebViewActivity);
		assertTrue(texts(root(web)).contains("交易纠纷处理规则"));
		// Dialogs shown so far are counted, so only those from a second MainActivity are checked;
		// the notice must not appear again.
		int before = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertTrue(ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()).stream()
				.noneMatch(d -> d instanceof SingleButtonHintDialog));
	}

	@Test
	public void expiredSessionAsksToLogInAgain() throws Exception {
		loggedMain("13800000001");
		// Logging out through the API kills the session on the server while the app still holds
		// the cookie.
		call("/rest/2.0/account/logout", SharedPreferencesUtil.getString("cookie"), "{}");
		Activity detail = Robolectric.buildActivity(MoreFinanceDetailActivity.class,
				new Intent().setFlags(1)).setup().get();
		type(detail, R.id.item_edit_text_box, "alipay@example.com");
		// The submit sends a request with the dead cookie, which must bring up the relogin dialog.
		detail.findViewById(R.id.submit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && texts(root(ShadowDialog.getLatestDialog())).contains("登录已失效，请重新登录"));
		Dialog relogin = ShadowDialog.getLatestDialog();
		// The test checks that btn_left closes the dialog, blanks the cookie and starts login
		// next.
		relogin.findViewById(R.id.btn_left).performClick();
		assertFalse(relogin.isShowing());
		assertEquals("", SharedPreferencesUtil.getString("cookie"));
		assertTrue(follow(detail) instanceof LoginActivity);
	}

	@Test
	public void logoutFromTheMoreTabEndsTheSession() throws Exception {
		Activity main = loggedMain("13800000001");
		String cookie = SharedPreferencesUtil.getString("cookie");
		more(main);
		main.findViewById(R.id.footer_button).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// In the logout confirm, btn_right is cancel and leaves the cookie unchanged.
		assertEquals("取消", ((TextView) ask.findViewById(R.id.btn_right)).getText().toString());
		ask.findViewById(R.id.btn_right).performClick();
		assertEquals(cookie, SharedPreferencesUtil.getString("cookie"));
		main.findViewById(R.id.footer_button).performClick();
		ask.findViewById(R.id.btn_left).performClick();
		waitFor(main::isFinishing);
		assertEquals("已退出登录", toast());
		assertEquals("", SharedPreferencesUtil.getString("cookie"));
		assertTrue(follow(main) instanceof LoginActivity);
		// After logout the server answers the old cookie with error code 6006.
		assertEquals(6006, call("/rest/2.0/account/query", cookie, "{}").get("error_code").getAsInt());
	}

	/**
	 * The decor view is the window's top view, so text searches from it cover the whole screen.
	 */
	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Same as above for a dialog's window.
	 */
	private static View root(Dialog d) {
		return d.getWindow().getDecorView();
	}

	/**
	 * setText fills the field directly, with no key events.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The needShow flag is set false before LoginActivity runs its full setup lifecycle.
	 */
	private static Activity login() {
		SharedPreferencesUtil.setBoolean("needShow", false);
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Returns the toast right after the click, which only reflects the local checks; server
	 * replies need waitFor.
	 */
	private static String submitLogin(Activity login, String phone, String password) {
		type(login, R.id.et_phone_number, phone);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return toast();
	}

	/**
	 * Creates the fixture shop and saves the value shop returns as the cookie. It then starts
	 * InvisibleActivity, follows it to the screen it starts, and idles so startup work finishes.
	 */
	private Activity loggedMain(String phone) throws Exception {
		SharedPreferencesUtil.setBoolean("needShow", false);
		SharedPreferencesUtil.setString("cookie", shop(phone, "西湖花店"));
		Activity main = follow(Robolectric.buildActivity(InvisibleActivity.class).setup().get());
		idle();
		return main;
	}

	private static void more(Activity main) {
		main.findViewById(R.id.button_more).performClick();
		idle();
	}

	/**
	 * reduce keeps the last match, so the newest dialog of that type wins; get throws if none of
	 * that type was shown.
	 */
	private static <T extends Dialog> Dialog shown(Class<T> type) {
		return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).reduce((a, b) -> b).get();
	}

	/**
	 * Rows are built from the adapter, not from laid-out children, so entries off screen are found
	 * too. performItemClick passes the index as both position and id.
	 */
	private static void choose(String name) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_picker_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (holds(row, name)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// An entry that isn't found fails the test with its name.
		throw new AssertionError("no " + name);
	}

	/**
	 * Depth-first search. A TextView matches only on exact text, and its subtree is not searched.
	 * A ViewGroup matches if any child does, and other views never match.
	 */
	private static boolean holds(View v, String text) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().equals(text);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (holds(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the current SMS code for a phone and code type from the server's admin endpoint.
	 */
	private String code(String phone, String type) throws Exception {
		return call("/admin/sms?phone_number=" + phone + "&type=" + type, null, null).getAsJsonObject("ret_value").get("code").getAsString();
	}

	/**
	 * Fetches the account_info object for the session behind the cookie.
	 */
	private JsonObject info(String cookie) throws Exception {
		return call("/rest/2.0/account/query", cookie, "{}").getAsJsonObject("ret_value").getAsJsonObject("account_info");
	}

	/**
	 * Logs in without saving anything and returns the error code, which the asserts expect to be 0
	 * on success.
	 */
	private int loginCode(String phone, String password) throws Exception {
		return call("/rest/2.0/account/login", null, "{\"phone_number\":\"" + phone + "\",\"password\":\"" + password + "\"}")
				.get("error_code").getAsInt();
	}

	/** The server accepts the given pay password as the current one (setting it to itself). */
	private int payCheck(String cookie, String password) throws Exception {
		// Only error_code is read from the reply; the tests expect 0.
		return call("/rest/2.0/account/reset", cookie, "{\"type\":\"pay_password\",\"password\":\"" + password
				+ "\",\"updated_password\":\"" + password + "\"}").get("error_code").getAsInt();
	}
}
