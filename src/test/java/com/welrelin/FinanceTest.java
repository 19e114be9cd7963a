/*
 * Robolectric tests of the finance tab, run against the local backend replacement that AppTestBase
 * starts. Each test first sets up shops, recharges, deals and accounts by direct server calls,
 * then opens MainActivity through finance() and drives its screens by clicks, with idle or waitFor
 * letting server replies arrive on the main looper. Balances and trades are checked on the server
 * itself, through balance() and the trade history endpoint. The field shown holds the controller
 * of the main screen that finance() built last, so a later step can pause and resume that same
 * screen.
 */
package com.welrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welrelin.activity.ApplyDrawMoneyActivity;
import com.welrelin.activity.MainActivity;
import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.activity.TradingDetailActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.util.SharedPreferencesUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FinanceTest extends AppTestBase {
	/**
	 * Prefix of the app's REST paths; operator endpoints under /admin are called without it.
	 */
	private static final String API = "/rest/2.0";
	/**
	 * Set by finance(); pausing and resuming it makes the already open screen reload its figures
	 * after the server side changed.
	 */
	private ActivityController<MainActivity> shown;

	@Test
	public void summaryShowsTheShopsFiguresFromTheServer() throws Exception {
		// Shop a is the buyer in the first two deals and the seller in the last two; only the last
		// deal is left undelivered.
		String a = shop("13800000011", "西湖花店"), b = shop("13800000012", "对面花店");
		recharge(a, "150");
		recharge(b, "250");
		win(a, b, "60", true);
		win(a, b, "40", true);
		win(b, a, "200", true);
		win(b, a, "50", false);
		MainActivity main = finance("13800000011", a);
		// A local array, not the controller field; it holds the eight views' texts in the order of
		// ids.
		String[] shown = new String[8];
		int[] ids = { R.id.cash_text, R.id.account_text, R.id.status_text, R.id.bank_text, R.id.name_text,
				R.id.card_text, R.id.phone_text, R.id.tip_text };
		for (int i = 0; i < ids.length; i++) {
			shown[i] = ((TextView) main.findViewById(ids[i])).getText().toString();
		}
		assertEquals("[225.00, 230.00, 45.00, 10, 2, 1, 100.00, 0.00]", Arrays.toString(shown));
	}

	@Test
	public void alipayRechargeCountsOnlyWhenPaidAndNotified() throws Exception {
		String cookie = shop("13800000021", "西湖花店");
		MainActivity main = finance("13800000021", cookie);
		// Amount 0 is rejected with a toast and the screen stays open, and Alipay is the method
		// chosen by default.
		RechargeActivity unpaid = rechargeScreen(main, "0");
		assertTrue(unpaid.getAlipayRadio().isChecked());
		assertEquals("请输入正确的充值金额", toast());
		assertFalse(unpaid.isFinishing());
		((EditText) unpaid.findViewById(R.id.et_price)).setText("200");
		unpaid.findViewById(R.id.btn_recharge).performClick();
		// With no pay result set beforehand the screen still closes, yet the server balance stays
		// 0.
		waitFor(unpaid::isFinishing);
		assertEquals(0.0, balance(cookie), 0);

		AliPay.setNextPayResult(9000);
		RechargeActivity paid = rechargeScreen(main, "200");
		waitFor(paid::isFinishing);
		// The order string the app stored under "result" must list out_trade_no, total_fee and
		// notify_url in that order on one line, since . does not match line breaks.
		Matcher order = Pattern.compile("out_trade_no=\"([^\"]*)\".*total_fee=\"([^\"]*)\".*notify_url=\"([^\"]*)\"")
				.matcher(SharedPreferencesUtil.getString("result"));
		assertTrue(order.find());
		assertEquals(server.baseUrl() + "/trade/callback", order.group(3));
		// The test posts the provider's success notice itself; only after it does the balance
		// become 200.
		call(API + "/trade/callback?trade_status=TRADE_SUCCESS&out_trade_no=" + order.group(1) + "&total_fee="
				+ order.group(2), null, null);
		assertEquals(200.0, balance(cookie), 0);
	}

	@Test
	public void wechatRechargeShowsFailureUnlessPaid() throws Exception {
		MainActivity main = finance("13800000031", shop("13800000031", "西湖花店"));
		RechargeActivity recharge = rechargeScreen(main, null);
		recharge.findViewById(R.id.weixin_layout).performClick();
		assertTrue(recharge.getWeixinRadio().isChecked() && !recharge.getAlipayRadio().isChecked());
		// The first payment runs with no result set, so it ends on the result page with error code
		// -2 and the recharge screen stays open.
		Activity failed = wechatPay(recharge);
		assertTrue(texts(failed.getWindow().getDecorView()).contains("支付失败（错误码：-2）"));
		assertFalse(recharge.isFinishing());
		failed.findViewById(R.id.pay_result_btn_back).performClick();
		assertTrue(failed.isFinishing());

		// Result 0 makes the next payment succeed, after which the recharge screen closes by
		// itself.
		WXAPIFactory.setNextPayResult(0);
		Activity succeeded = wechatPay(recharge);
		assertTrue(texts(succeeded.getWindow().getDecorView()).contains("支付成功"));
		waitFor(recharge::isFinishing);
	}

	@Test
	public void withdrawHintsAtTooLowABalanceAndAtAMissingAccount() throws Exception {
		String cookie = shop("13800000041", "西湖花店");
		recharge(cookie, "50");
		MainActivity low = finance("13800000041", cookie);
		low.findViewById(R.id.withdraw_button).performClick();
		idle();
		// A 50 yuan balance is below the 100 yuan minimum, so only the dialog appears and no
		// screen is started.
		assertEquals("[对不起，平台最低提现余额为100元，您的余额不足, 确定]", dialog().toString());
		assertNull(shadowOf(low).getNextStartedActivity());

		// Tops the balance up to 300 on the server; the open screen only shows it after the pause
		// and resume below.
		recharge(cookie, "250");
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		MainActivity main = shown.pause().resume().get();
		waitFor(() -> "300.00".equals(((TextView) main.findViewById(R.id.account_text)).getText().toString()));
		main.findViewById(R.id.withdraw_button).performClick();
		idle();
		// With 300 yuan but no receiving account, the withdraw button asks for one, and 马上设置
		// closes the dialog and opens MoreShopListActivity.
		assertTrue(dialog().contains("请设置支付宝或银行卡收款账号"));
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上设置");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MoreShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withdrawalDebitsTheBalanceAndAddsATrade() throws Exception {
		String cookie = shop("13800000051", "西湖花店");
		ApplyDrawMoneyActivity form = withdrawScreen("13800000051", cookie, "alipay_account_id", "shop@example.com");
		TextView codeButton = (TextView) form.findViewById(R.id.btn_get_code);
		// The code button shows a 120 countdown once a code was asked for; the phone is masked to
		// its first three and last three digits.
		assertEquals("120", codeButton.getText().toString());
		assertTrue(texts(form.getWindow().getDecorView()).containsAll(
				List.of("支付宝账号 shop@example.com", "验证码将发送至：138*****051")));
		List<String> done = submit(form, "120.5", code("13800000051"));
		assertTrue(done.containsAll(List.of("提现申请已提交", "支付宝账号", "shop@example.com", "￥120.5")));
		form.findViewById(R.id.dialog_btn_submit).performClick();
		assertTrue(form.isFinishing());
		// 300 − 120.5 = 179.5; the new trade comes first in the history.
		assertEquals(179.5, balance(cookie), 0);
		JsonObject trade = call(API + "/trade/history?start_index=0&item_count=10", cookie, null).getAsJsonObject("ret_value")
				.getAsJsonArray("trade_list").get(0).getAsJsonObject();
		assertEquals("提现 -120.5", trade.get("comment").getAsString() + " " + trade.get("balance_delta").getAsString());
		// Advancing the looper clock 121 seconds runs the 120-second countdown out, so the button
		// is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertTrue(codeButton.isEnabled());
	}

	@Test
	public void withdrawFormAnswersErrorsAndShowsABankByItsLastDigits() throws Exception {
		String cookie = shop("13800000061", "西湖花店");
		// Sets the bank name the success panel shows next to the card's last three digits.
		call(API + "/account/update", cookie, "{\"key_value_list\":[{\"key\":\"bank_account_service_provider\",\"value\":\"招商银行\"}]}");
		ApplyDrawMoneyActivity form = withdrawScreen("13800000061", cookie, "bank_account_id", "6225880012345678");
		String code = code("13800000061");
		// Each rejected submit closes its dialog, so the next submit waits for a new one.
		assertEquals("[请输入您要申请提现的金额。, 确定]", submit(form, "", code).toString());
		assertTrue(submit(form, "50", "").get(0).startsWith("请输入短信验证码"));
		assertEquals("[每笔最低提现金额10元。, 确定]", submit(form, "5", code).toString());
		assertEquals("[提现金额不得大于当前账户余额。, 确定]", submit(form, "1000", code).toString());
		assertEquals("[不合理的提现金额，请输入您要正确提现的金额。, 确定]", submit(form, "abc", code).toString());
		// Uses 000000 as the wrong code unless that is the real code, in which case 111111 is
		// used.
		assertEquals("[验证码不正确，请重试！, 确定]", submit(form, "50", code.equals("000000") ? "111111" : "000000").toString());
		// None of the rejected submits took money from the 300 yuan.
		assertEquals(300.0, balance(cookie), 0);
		// 6225880012345678 is shown only by its last three digits, 678.
		assertTrue(submit(form, "100", code).containsAll(List.of("银行卡账号", "尾号678", "招商银行", "￥100")));
	}

	@Test
	public void tradeAndPointHistoryPageAndSwitchTabs() throws Exception {
		String cookie = shop("13800000071", "西湖花店"), buyer = shop("13800000072", "对面花店");
		MainActivity main = finance("13800000071", cookie);
		main.findViewById(R.id.bill_detail_finished_button).performClick();
		View none = TradingDetailActivity.getTrackFragment((TradingDetailActivity) follow(main)).getPage();
		// A shop without trades sees the empty hint on the first page.
		waitFor(() -> texts(none).contains("暂时没有数据哦"));

		// Eleven recharges plus one sale make twelve trades for this shop, so a page of ten leaves
		// two for the next load.
		for (int i = 1; i <= 11; i++) {
			recharge(cookie, "" + i);
		}
		recharge(buyer, "100");
		win(buyer, cookie, "100", true);
		main.findViewById(R.id.bill_detail_finished_button).performClick();
		TradingDetailActivity history = (TradingDetailActivity) follow(main);
		View trades = TradingDetailActivity.getTrackFragment(history).getPage();
		waitFor(() -> rows(trades) == 10);
		assertTrue(texts(trades).contains("90.00"));
		// Pulling up from the list end loads the next page; a second pull finds nothing more and
		// only toasts.
		pull(trades, false);
		waitFor(() -> rows(trades) == 12);
		pull(trades, false);
		waitFor(() -> "暂无更多订单！".equals(toast()));
		assertEquals(12, rows(trades));
		// Pulling down from the top reloads the first page, dropping back to ten rows.
		pull(trades, true);
		waitFor(() -> rows(trades) == 10);

		View points = TradingDetailActivity.getShopFragment(history).getPage();
		history.findViewById(R.id.shop_detail_rb).performClick();
		waitFor(() -> rows(points) == 1);
		assertTrue(texts(points).contains("+10"));
		ViewPager pager = (ViewPager) history.findViewById(R.id.view_pager);
		// Moving the pager back to page 0 also checks the first tab's radio button, so pager and
		// tabs stay in step.
		pager.setCurrentItem(0);
		assertTrue(((CompoundButton) history.findViewById(R.id.track_detail_rb)).isChecked());

		// The pending button opens the same history screen on its second page.
		main.findViewById(R.id.bill_detail_pending_button).performClick();
		TradingDetailActivity pointsFirst = (TradingDetailActivity) follow(main);
		waitFor(() -> rows(TradingDetailActivity.getShopFragment(pointsFirst).getPage()) == 1);
		assertEquals(1, ((ViewPager) pointsFirst.findViewById(R.id.view_pager)).getCurrentItem());
	}

	@Test
	public void guaranteePlanOpensItsWebPage() throws Exception {
		MainActivity main = finance("13800000081", shop("13800000081", "西湖花店"));
		main.findViewById(R.id.guarantee_plan_button).performClick();
		Activity page = follow(main);
		assertTrue(texts(page.getWindow().getDecorView()).contains("保证金计划"));
		assertEquals(Constants.GUARANTEE_CAPITAL_PLAN_WEB_URL,
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** The main screen of the logged-in shop on the finance tab, once its account and summary arrived. */
	private MainActivity finance(String phone, String cookie) {
		// The stored cookie makes the app start as this shop, logged in; the preferences are set
		// before the screen is built.
		SharedPreferencesUtil.setString("cookie", cookie);
		SharedPreferencesUtil.setBoolean("needShow", false);
		SharedPreferencesUtil.setBoolean("IsOperationRegulations", false);
		MainActivity main = (shown = Robolectric.buildActivity(MainActivity.class).setup()).get();
		main.findViewById(R.id.button_finance).performClick();
		// Waits until the account singleton holds this phone and the finance body is shown, so
		// both replies have arrived.
		waitFor(() -> phone.equals(AccountInfo.getInstance().mPhone_number) && main.findViewById(R.id.main_body) != null
				&& main.findViewById(R.id.main_body).isShown());
		return main;
	}

	/** An order of the buyer that the seller bids on and wins at the price, through the server; delivered if asked. */
	private void win(String buyer, String seller, String yuan, boolean delivered) throws IOException {
		// The buyer's order is published at the deal price and already approved by the operator
		// inside publish().
		int id = publish(buyer, "玫瑰", yuan);
		String sellerId = call(API + "/account/query", seller, "{}").getAsJsonObject("ret_value")
				.getAsJsonObject("account_info").getAsJsonObject("shop").get("id").getAsString();
		// The seller bids the order's price, and the buyer then closes the deal with the seller's
		// shop id as winner at that same price.
		call(API + "/order/compete?order_id=" + id + "&bid_price_yuan=" + yuan, seller, null);
		call(API + "/order/deal?deal_score=0&order_id=" + id + "&winner_id=" + sellerId + "&deal_price_yuan=" + yuan, buyer, null);
		if (delivered) {
			// Only delivered deals are executed with delivery code 1234; an undelivered one stays
			// dealt.
			call(API + "/order/execute?update=delivered&order_code=1234&order_id=" + id, seller, null);
		}
	}

	private double balance(String cookie) throws IOException {
		// Reads the balance from the server's summary, not from the screen.
		return call(API + "/finance/summarize", cookie, null).getAsJsonObject("ret_value").getAsJsonObject("finance_info")
				.get("balance_yuan").getAsDouble();
	}

	private String code(String phone) throws IOException {
		// The last withdraw code the operator endpoint holds for this phone.
		return call("/admin/sms?type=withdraw&phone_number=" + phone, null, null).getAsJsonObject("ret_value").get("code")
				.getAsString();
	}

	private List<String> dialog() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** The recharge screen from the finance tab once its trade number came; with an amount, recharge is pressed. */
	private RechargeActivity rechargeScreen(MainActivity main, String yuan) {
		main.findViewById(R.id.recharge_button).performClick();
		RechargeActivity recharge = (RechargeActivity) follow(main);
		// The trade number comes from the server after the screen opens; the amount is only
		// entered once it arrived.
		waitFor(() -> recharge.getOutTradeNo() != null);
		if (yuan != null) {
			((EditText) recharge.findViewById(R.id.et_price)).setText(yuan);
			recharge.findViewById(R.id.btn_recharge).performClick();
			// Gives the toast or the payment step time to appear before the caller checks it.
			idle();
		}
		return recharge;
	}

	private Activity wechatPay(RechargeActivity recharge) {
		((EditText) recharge.findViewById(R.id.et_price)).setText("50");
		recharge.findViewById(R.id.btn_recharge).performClick();
		// peek leaves the started intent in place, so follow() can still take it.
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		return follow(recharge);
	}

	/** A shop with 300 yuan and the given receiving account on the withdraw form, a code asked for. */
	private ApplyDrawMoneyActivity withdrawScreen(String phone, String cookie, String key, String account) throws IOException {
		// Stores the receiving account under the given key and adds 300 yuan before the main
		// screen loads, so the form sees both.
		call(API + "/account/update", cookie, "{\"key_value_list\":[{\"key\":\"" + key + "\",\"value\":\"" + account + "\"}]}");
		recharge(cookie, "300");
		MainActivity main = finance(phone, cookie);
		main.findViewById(R.id.withdraw_button).performClick();
		ApplyDrawMoneyActivity form = (ApplyDrawMoneyActivity) follow(main);
		form.findViewById(R.id.btn_get_code).performClick();
		// The button turns disabled once the code request was accepted, which marks the
		// countdown's start.
		waitFor(() -> !form.findViewById(R.id.btn_get_code).isEnabled());
		return form;
	}

	/** Submits the form; answers the error dialog's texts (closing it) or the success panel's. */
	private List<String> submit(ApplyDrawMoneyActivity form, String amount, String code) {
		((EditText) form.findViewById(R.id.et_draw_amount)).setText(amount);
		((EditText) form.findViewById(R.id.et_verify_code)).setText(code);
		// The dialog shown before the click, so the wait can tell a new dialog from an old one.
		Dialog before = ShadowDialog.getLatestDialog();
		View success = form.findViewById(R.id.layout_success);
		form.findViewById(R.id.btn_done).performClick();
		// && binds before ||: done when the success panel shows, or when a new dialog is up that
		// is not the progress dialog shown while the request runs.
		waitFor(() -> success.isShown() || ShadowDialog.getLatestDialog() != before
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		if (success.isShown()) {
			return texts(success);
		}
		List<String> shown = dialog();
		// Closing the error dialog leaves the form ready for the next submit.
		ShadowDialog.getLatestDialog().dismiss();
		return shown;
	}

	private static int rows(View page) {
		// The list adapter's count less one; the expected counts of 10, 12 and 1 are data rows, so
		// one adapter entry is not a data row.
		return ((PullToRefreshListView) page.findViewById(R.id.xlistview)).getRefreshableView().getAdapter().getCount() - 1;
	}

	/** A finger's drag on the list: down from its top, or up from its end. */
	private static void pull(View page, boolean down) {
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.xlistview);
		ListView rows = list.getRefreshableView();
		// Scrolls to the first or last row so the drag starts at the edge that pull-to-refresh
		// reacts to, and idles for the layout.
		rows.setSelection(down ? 0 : rows.getCount() - 1);
		idle();
		long now = SystemClock.uptimeMillis();
		// A down and an up 200 ms apart, 350 px apart: from y 50 to 400 for a pull down, from 400
		// to 50 for a pull up.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, down ? 50 : 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, down ? 400 : 50, 0));
	}
}
