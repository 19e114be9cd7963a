/*
 * Robolectric tests of a shop's sent orders: publishing through the form, audit, editing,
 * cancelling, paging, bidding, dealing and delivery. Each test drives the app's screens and also
 * sets up or checks server state directly through call with a shop's cookie. The private helpers
 * below are the shared steps: tab opens the main screen on the send tab and waits for its list to
 * load, form and submit open and fill the publish form, list finds the unfinished or finished list
 * inside TransferFragment, and pull, bids and pay act on lists and the bid screen. orders and
 * first read the result back from the server.
 */
package com.welrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.SpeechRecognizer;
import com.welrelin.activity.CompeteListActivity;
import com.welrelin.activity.MainActivity;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.fragment.TransferFragment;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.Utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TransferOrderBroadcastReceiver;

public class TransferTest extends AppTestBase {

	@Test
	public void formPublishesAnOrderThatWaitsInAudit() throws Exception {
		String a = shop("13800000001", "西湖花店");
		Activity form = form(tab(a));
		// Submitting the empty form must stop at the product-info validation toast.
		form.findViewById(R.id.submit_button).performClick();
		assertEquals("请填写商品信息", toast());
		EditText price = form.findViewById(R.id.price_edit);
		// Each character is appended on its own so the field reacts to every keystroke; the last 5
		// is refused, leaving 12.34.
		for (char c : "12.345".toCharArray()) {
			price.append("" + c);
		}
		assertEquals("12.34", price.getText().toString());
		String today = text(form, R.id.delivery_day);
		// A day in the past is refused; the toast wording depends on whether the current hour is
		// before 19, and the shown day keeps today's value.
		date(form, -1);
		assertEquals(Utils.getCurrentHour() < 19 ? "请选择当前时间以后的日期" : "太晚了, 今天不能配送, 请选择明天及以后的配送时间", toast());
		assertEquals(today, text(form, R.id.delivery_day));
		form.findViewById(R.id.btn_productDescHint).performClick();
		idle();
		Dialog speech = dialog();
		// The queued text is what the recognizer hands back once the mic is pressed and released
		// below.
		SpeechRecognizer.queueResult("红玫瑰十一枝");
		View mic = speech.findViewById(R.id.first_mic_btn);
		long t = SystemClock.uptimeMillis();
		// Down and up are separate events with idle between, so the press is seen as held before
		// it ends.
		mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		idle();
		mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		tap(speech.getWindow().getDecorView(), "确定");
		assertEquals("红玫瑰十一枝", text(form, R.id.product_etc));
		View open = form.findViewById(R.id.sw_isOpen); // the knob dragged across and back again stays on
		int[] drag = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// x is 90% of the width for down, the second move and up, and 10% only for the first move
		// (i == 1), so the knob goes left and back right.
		for (int i = 0; i < drag.length; i++) {
			open.dispatchTouchEvent(MotionEvent.obtain(t, t, drag[i], open.getWidth() * (i == 1 ? 0.1f : 0.9f), 5, 0));
		}
		device();
		// Registered under the "media" authority so that the scan of the photo file answers with
		// the file's own uri.
		Robolectric.setupContentProvider(ScanningMedia.class, "media");
		form.findViewById(R.id.pic_photo).performClick();
		tap(dialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(form).getNextStartedActivity(); // the camera saves to the file asked and answers with no uri
		// The test plays the camera: it copies a sample jpeg to the EXTRA_OUTPUT path, then
		// returns RESULT_OK with an empty intent.
		Files.copy(jpeg("bouquet").toPath(), Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		idle();
		Activity done = submit(form, "88.5");
		assertEquals("发单成功", toast());
		JsonObject order = first(a);
		assertTrue(texts(done.getWindow().getDecorView()).contains(order.get("label").getAsString()));
		// submit picks 10:00 two days ahead in the local zone; the expected start is that instant
		// written at UTC+8 in Constants.DATE_FORMAT.
		String from = ZonedDateTime.now().plusDays(2).with(LocalTime.of(10, 0)).withZoneSameInstant(ZoneOffset.ofHours(8))
				.format(DateTimeFormatter.ofPattern(Constants.DATE_FORMAT));
		// Substring checks on the stored order: audit status, spoken description, district,
		// street, start time, phone, price, switch on and an uploaded image url.
		for (String held : new String[] { "\"status\":\"auditing\"", "\"etc\":\"红玫瑰十一枝\"", "\"district\":\"西湖区\"",
				"\"etc\":\"文三路100号\"", "\"from\":\"" + from, "\"phone_number\":\"13900000009\"", "\"ref_price_yuan\":88.5",
				"\"is_open\":\"1\"", "\"image_url\":\"http" }) {
			assertTrue(order + " lacks " + held, order.toString().contains(held));
		}
	}

	@Test
	public void sentListListensForOrderPushesOnceAndOnlyWhileItsTabIsShown() throws Exception {
		Activity main = tab(shop("13800000001", "西湖花店"));
		main.findViewById(R.id.button_receive).performClick();
		idle();
		// No order receiver while the receive tab shows; switching to the send tab registers
		// exactly one.
		assertEquals(0, orderListeners());
		main.findViewById(R.id.button_send).performClick();
		idle();
		assertEquals(1, orderListeners());
	}

	@Test
	public void successScreenHintsARechargeOnlyWhenTheBalanceFallsShort() throws Exception {
		String a = shop("13800000001", "西湖花店");
		// With a balance of 100, a price of 88 fits and no dialog follows 完成, while 188 exceeds it
		// and brings up the recharge prompt.
		recharge(a, "100");
		Activity main = tab(a);
		tap(submit(form(main), "88").getWindow().getDecorView(), "完成");
		assertFalse(dialog().isShowing());
		tap(submit(form(main), "188").getWindow().getDecorView(), "完成");
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("您的余额不足以支付该订单，是否立即充值？"));
		dialog().findViewById(R.id.btn_left).performClick();
		assertTrue(follow(main) instanceof RechargeActivity);
	}

	@Test
	public void editingARejectedOrderResubmitsItForAudit() throws Exception {
		String a = shop("13800000001", "西湖花店");
		int id = pending(a, "百合一束");
		// The admin audit endpoint is called without a cookie.
		call("/admin/order/audit?order_id=" + id + "&result=reject", null, null);
		Activity main = tab(a);
		PullToRefreshListView list = list(main, 0);
		assertTrue(texts(list).contains("审核未通过"));
		tap(list, "修改");
		Activity edit = follow(main);
		idle();
		// The edit screen is prefilled from the rejected order; the price of 60 is shown as 60.00.
		assertTrue(texts(edit.getWindow().getDecorView()).containsAll(List.of("修改订单", "百合一束", "李四", "60.00", "保存")));
		((EditText) edit.findViewById(R.id.price_edit)).setText("99");
		((EditText) edit.findViewById(R.id.signature)).setText("王五");
		tap(edit.getWindow().getDecorView(), "保存");
		waitFor(edit::isFinishing);
		assertEquals("修改成功", toast());
		// Still one order: saving updates the same order, and its status goes back to auditing.
		assertEquals(1, orders(a).size());
		String order = first(a).toString();
		for (String held : new String[] { "\"status\":\"auditing\"", "\"signature\":\"王五\"", "\"ref_price_yuan\":99.0" }) {
			assertTrue(order + " lacks " + held, order.contains(held));
		}
	}

	@Test
	public void cancellingAnOrderInAuditFromTheListWithdrawsIt() throws Exception {
		String a = shop("13800000001", "西湖花店");
		pending(a, "百合一束");
		Activity main = tab(a);
		PullToRefreshListView list = list(main, 0);
		tap(list, "取消订单");
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定取消该订单吗？"));
		dialog().findViewById(R.id.btn_left).performClick();
		// Cancelling is waited on rather than asserted at once, as the toast only comes after the
		// request returns.
		waitFor(() -> "取消成功".equals(toast()));
		assertFalse(texts(list).contains("百合一束"));
		assertEquals("canceled", first(a).get("status").getAsString());
	}

	@Test
	public void cancellingACompetingOrderFromItsBidListWithdrawsIt() throws Exception {
		String a = shop("13800000001", "西湖花店");
		publish(a, "玫瑰", "99");
		Activity bids = bids(tab(a));
		tap(bids.getWindow().getDecorView(), "取消");
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("你是否确认取消当前订单?"));
		tap(dialog().getWindow().getDecorView(), "确定");
		waitFor(bids::isFinishing);
		assertEquals("取消订单成功", toast());
		assertEquals("canceled", first(a).get("status").getAsString());
	}

	@Test
	public void sentListPagesByTenAndShowsAnApprovedOrderAsCompeting() throws Exception {
		String a = shop("13800000001", "西湖花店");
		int id = pending(a, "百合一束");
		Activity main = tab(a);
		PullToRefreshListView list = list(main, 0);
		assertTrue(texts(list).contains("审核中"));
		call("/admin/order/audit?order_id=" + id + "&result=approve", null, null);
		// Only a pull-down refresh picks up the approval, after which the order shows as 竞价中.
		pull(list, true);
		waitFor(() -> texts(list).containsAll(List.of("百合一束", "竞价中")));
		// Eleven more orders make twelve: a refresh shows a first page of 10, a pull-up adds the
		// other 2, and one more pull-up finds none, toasts and leaves 12.
		for (int i = 0; i < 11; i++) {
			publish(a, "玫瑰", "30");
		}
		pull(list, true);
		waitFor(() -> list.getRefreshableView().getCount() == 10);
		pull(list, false);
		waitFor(() -> list.getRefreshableView().getCount() == 12);
		pull(list, false);
		waitFor(() -> "暂无更多订单！".equals(toast()));
		assertEquals(12, list.getRefreshableView().getCount());
	}

	@Test
	public void bidListPullDownAfterAPullUpShowsANewBid() throws Exception {
		String a = shop("13800000001", "西湖花店");
		int id = publish(a, "玫瑰", "99");
		bid(shop("13800000002", "拱墅花店"), id, "95");
		PullToRefreshListView bids = bids(tab(a)).findViewById(R.id.list_view);
		// This bid arrives after the bid list has loaded, so only the pull-down that follows the
		// pull-up can bring it in.
		bid(shop("13800000003", "上城花店"), id, "97");
		pull(bids, false);
		pull(bids, true);
		waitFor(() -> texts(bids).containsAll(List.of("拱墅花店", "￥95.00", "上城花店", "￥97.00")));
	}

	@Test
	public void dealPaysOnlyABidderStillInFromAnAmpleBalance() throws Exception {
		String a = shop("13800000001", "西湖花店");
		String c = shop("13800000003", "上城花店");
		int id = publish(a, "玫瑰", "99");
		bid(shop("13800000002", "拱墅花店"), id, "95");
		bid(c, id, "97");
		Activity list = bids(tab(a));
		PullToRefreshListView bids = list.findViewById(R.id.list_view);
		// The third shop quits on the server while its row is still shown; paying it gives the
		// quit toast and drops the row.
		call("/rest/2.0/order/quit?order_id=" + id, c, null);
		pay(list, "上城花店");
		waitFor(() -> "该花店已取消接单，请重新选择".equals(toast()) && !texts(bids).contains("上城花店"));
		pay(list, "拱墅花店");
		// The balance is 0, so paying 95 fails and follow leads to the recharge screen showing
		// both amounts.
		waitFor(() -> "余额不足请充值".equals(toast()));
		assertTrue(texts(follow(list).getWindow().getDecorView()).containsAll(List.of("当前余额：￥0.00", "95.00")));
		recharge(a, "200");
		// The recharge-success broadcast makes the open price dialog refresh to the new 200
		// balance.
		list.sendBroadcast(new Intent("com.welrelin.broadcast.recharge.succ"));
		waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("￥200.00"));
		tap(dialog().getWindow().getDecorView(), "确认支付");
		waitFor(list::isFinishing);
		assertEquals("已成交", toast());
		assertEquals("deal", first(a).get("status").getAsString());
		// 200 recharged minus the 95 bid paid leaves 105.
		assertEquals(105.0, call("/rest/2.0/account/query", a, null).getAsJsonObject("ret_value")
				.getAsJsonObject("account_info").get("balance_yuan").getAsDouble(), 0);
	}

	@Test
	public void deliveredOrderMovesToTheFinishedList() throws Exception {
		String a = shop("13800000001", "西湖花店");
		String b = shop("13800000002", "拱墅花店");
		int id = publish(a, "玫瑰", "99");
		bid(b, id, "95");
		// 100 covers the 95 deal made directly through the server below.
		recharge(a, "100");
		// The deal needs the winner's shop id, read from that shop's own account.
		String winner = call("/rest/2.0/account/query", b, null).getAsJsonObject("ret_value").getAsJsonObject("account_info")
				.getAsJsonObject("shop").get("id").getAsString();
		call("/rest/2.0/order/deal?order_id=" + id + "&winner_id=" + winner + "&deal_price_yuan=95&deal_score=0", a, null);
		// The winner reports made and then delivered, in that order.
		execute(b, id, "made");
		execute(b, id, "delivered");
		String label = first(a).get("label").getAsString();
		Activity main = tab(a);
		// Once delivered, the order leaves the unfinished list and appears on the finished tab.
		assertFalse(texts(list(main, 0)).contains(label));
		main.findViewById(R.id.transfer_finished_radiobutton).performClick();
		waitFor(() -> texts(list(main, 1)).containsAll(List.of(label, "配送完成", "拱墅花店", "95.00")));
	}

	private static Activity tab(String cookie) {
		// The cookie and the intro flag are set before MainActivity is built, so it starts logged
		// in and past the intro.
		SharedPreferencesUtil.setString("cookie", cookie);
		SharedPreferencesUtil.setBoolean("needShow", false);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.button_send).performClick();
		// Loaded means the unfinished list exists and its parent shows some text, none of it the
		// loading string.
		waitFor(() -> list(main, 0) != null && !texts((View) list(main, 0).getParent()).isEmpty()
				&& !texts((View) list(main, 0).getParent()).contains(main.getString(R.string.receive_loading)));
		return main;
	}

	private static Activity form(Activity main) {
		// right_btn on the send tab opens the publish form.
		main.findViewById(R.id.right_btn).performClick();
		Activity form = follow(main);
		idle();
		return form;
	}

	/** Fills the rest of the form as a user would, with the pickers, and submits it; answers the success screen. */
	private static Activity submit(Activity form, String price) {
		// Two days ahead, matching the start time the publish test expects.
		date(form, 2);
		tap(form.getWindow().getDecorView(), "配送时间：");
		choose("10:00 - 11:00");
		tap(form.getWindow().getDecorView(), "收花地址：");
		choose("浙江省");
		choose("杭州市");
		choose("西湖区");
		// A description already filled, such as the spoken one, is kept.
		if (text(form, R.id.product_etc).isEmpty()) {
			((EditText) form.findViewById(R.id.product_etc)).setText("玫瑰");
		}
		((EditText) form.findViewById(R.id.detail_address)).setText("文三路100号");
		((EditText) form.findViewById(R.id.receiver_name)).setText("李四");
		((EditText) form.findViewById(R.id.phone)).setText("13900000009");
		((EditText) form.findViewById(R.id.price_edit)).setText(price);
		form.findViewById(R.id.submit_button).performClick();
		// The form must finish before follow can give the success screen that replaces it.
		waitFor(form::isFinishing);
		Activity done = follow(form);
		idle();
		return done;
	}

	private static void date(Activity form, int days) {
		tap(form.getWindow().getDecorView(), "配送日期：");
		// The date row opens a DatePickerDialog, taken as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) dialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		// days is relative to today; -1 picks yesterday. Calendar months are 0-based, as
		// updateDate expects.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks the row of the list dialog shown that holds the text. */
	private static void choose(String text) {
		ListView rows = dialog().findViewById(R.id.list);
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows come from the adapter rather than the on-screen children, so rows scrolled out
			// of view are found too.
			View row = rows.getAdapter().getView(i, null, rows);
			TextView label = row.findViewById(R.id.list_row_small_label);
			// Rows without a small label fall back to the name view, for list dialogs with another
			// row layout.
			if (text.equals(((TextView) (label == null ? row.findViewById(R.id.name) : label)).getText().toString())) {
				rows.performItemClick(row, i, i);
				idle();
				return;
			}
		}
		// No matching row fails the test at once instead of leaving the dialog open.
		throw new AssertionError("no row " + text);
	}

	/** The media store also answers the scan of the file a camera is asked to write, with the file's own uri. */
	public static class ScanningMedia extends Media {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
	}

	private static long orderListeners() {
		// Counts receivers registered on the application whose type is
		// TransferOrderBroadcastReceiver.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getBroadcastReceiver() instanceof TransferOrderBroadcastReceiver).count();
	}

	private static Dialog dialog() {
		// The latest dialog may already be dismissed, which is why callers check isShowing.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static PullToRefreshListView list(Activity main, int page) {
		// Returns null until TransferFragment is attached, which tab's wait relies on; page 0
		// picks the unfinished list, any other value the finished one.
		for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (f instanceof TransferFragment) {
				TransferFragment tf = (TransferFragment) f;
				return (page == 0 ? TransferFragment.getUnfinishedFragment(tf) : TransferFragment.getFinishedFragment(tf))
						.getPage().findViewById(R.id.xlistview);
			}
		}
		return null;
	}

	/** Drags a list down from its top (a refresh) or up from its bottom (the next page). */
	private static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		// Puts the first row at the top, or the last row far up so the list rests at its end,
		// where the pull gesture starts.
		list.setSelectionFromTop(down ? 0 : list.getCount() - 1, down ? 0 : -9999);
		idle();
		long t = SystemClock.uptimeMillis();
		// Down drags y from 10 to 400 and up from 400 to 10, with a move at the midpoint 205
		// between.
		float from = down ? 10 : 400, to = down ? 400 : 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
		idle();
	}

	/** Opens the bid list of the competing order from the sent list. */
	private static Activity bids(Activity main) {
		tap(list(main, 0), "竞价中");
		Activity bids = follow(main);
		assertTrue(bids instanceof CompeteListActivity);
		// Returns only once the latest dialog is no longer shown.
		waitFor(() -> !dialog().isShowing());
		return bids;
	}

	/** Chooses the bidder, deals and pays in the price dialog. */
	private static void pay(Activity list, String shop) {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		// Only laid-out child rows are searched; every row whose text holds the shop has its
		// checkbox clicked.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).contains(shop)) {
				rows.getChildAt(i).findViewById(R.id.compete_selection_checkbox).performClick();
			}
		}
		tap(list.getWindow().getDecorView(), "确认成交");
		// Pays only after the price dialog is showing and names the chosen shop.
		waitFor(() -> dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(shop));
		tap(dialog().getWindow().getDecorView(), "确认支付");
	}

	private void bid(String cookie, int id, String yuan) throws Exception {
		// The bid is placed as the shop whose cookie is given.
		call("/rest/2.0/order/compete?order_id=" + id + "&bid_price_yuan=" + yuan, cookie, null);
	}

	/** The shop's sent orders on the server, newest first. */
	private JsonArray orders(String cookie) throws Exception {
		// Reads order_list from the server's ret_value.
		return call("/rest/2.0/order/query4sent", cookie, null).getAsJsonObject("ret_value").getAsJsonArray("order_list");
	}

	private JsonObject first(String cookie) throws Exception {
		// The newest order; fails if the shop has none.
		return orders(cookie).get(0).getAsJsonObject();
	}

	/** An order of the shop in audit, published through the server. */
	private int pending(String cookie, String product) throws Exception {
		DateTimeFormatter format = DateTimeFormatter.ofPattern(Constants.DATE_FORMAT);
		// Starts tomorrow at UTC+8 and ends an hour later; the price 60 is sent as a string.
		ZonedDateTime from = ZonedDateTime.now(ZoneOffset.ofHours(8)).plusDays(1);
		return call("/rest/2.0/order/publish", cookie, "{\"product\":{\"etc\":\"" + product + "\"},\"delivery\":{\"time\":{\"from\":\""
				+ from.format(format) + "\",\"to\":\"" + from.plusHours(1).format(format) + "\"},\"address\":{\"province\":\"浙江省\","
				+ "\"city\":\"杭州市\",\"district\":\"西湖区\",\"etc\":\"文二路5号\"}},\"receiver\":{\"name\":\"李四\",\"phone_number\":"
				+ "\"13900000009\"},\"ref_price_yuan\":\"60\",\"is_open\":\"1\"}").getAsJsonObject("ret_value").getAsJsonObject("order")
				.get("id").getAsInt();
	}

	/** The winner's progress report (made, delivered) with a photo, as the app's multipart upload sends it. */
	private void execute(String cookie, int id, String update) throws Exception {
		// A raw connection, not call, because the report is a multipart upload carrying order_code
		// 1234.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/order/execute?order_id=" + id + "&update=" + update
				+ "&order_code=1234").openConnection();
		c.setRequestProperty("Cookie", cookie);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
		c.setDoOutput(true);
		// One part named image0 with boundary B and the four bytes JPEG as its body.
		c.getOutputStream().write(("--B\r\nContent-Disposition: form-data; name=\"image0\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--B--\r\n")
				.getBytes());
		// Reading the response sends the request; the report passes only if the body holds
		// error_code 0.
		assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"error_code\":0"));
	}
}
