/*
 * Robolectric tests for the receive tab, the flow where a shop bids on other shops' orders and
 * then makes and delivers the ones it wins. The shop pub publishes orders and the shop me bids.
 * Server state is set up directly with call() and the multipart upload(), then open() builds
 * MainActivity with me's cookie and list() finds the ListView inside the ReceiveFragment page.
 * row() lays the list out in a very tall frame so the rows exist as child views, and press() taps
 * shown views by their exact text. main keeps the activity controller so tests can drive pause,
 * stop and restart by hand and deliver activity results in between.
 */
package com.welrelin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrelin.activity.MainActivity;
import com.welrelin.dialog.BidSuccessDialog;
import com.welrelin.fragment.ReceiveFragment;
import com.welrelin.util.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ReceiveOrderBroadcastReceiver;

public class ReceiveTest extends AppTestBase {
	/**
	 * Session of the publishing shop; every order in these tests is published with it.
	 */
	private String pub;
	/**
	 * Session of the bidding shop; open() logs the app in with it and mine() queries its received
	 * orders.
	 */
	private String me;
	/**
	 * Controller of the MainActivity built by open(); close() and some tests drive its lifecycle
	 * directly.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void shops() throws IOException {
		pub = shop("13800000002", "发单花店");
		me = shop("13800000001", "西湖花店");
	}

	@Test
	public void competingOrdersListPageOnPullUpAndTheEmptyViewReloads() throws IOException {
		ListView list = open();
		View empty = ((View) list.getParent().getParent()).findViewById(R.id.emptyView);
		// With no open orders, the competing page shows only its empty-view message.
		assertEquals(List.of("暂无适合您配送的订单!"), texts(empty));
		for (int i = 0; i < 12; i++) {
			publish(pub, "花" + i, "120");
		}
		// Tapping the empty view reloads the list, which now finds the 12 orders just published.
		empty.performClick();
		// The first page holds 10 of the 12 orders.
		waitFor(() -> list.getAdapter().getCount() == 10);
		assertTrue(texts(row(list, 0)).containsAll(List.of("竞价中", "浙江省杭州市西湖区文二路5号", "120.00", "发单花店", "立即接单")));
		// A negative dy moves the finger upward, which loads the next page and brings the count to
		// 12.
		pull(list, -600);
		waitFor(() -> list.getAdapter().getCount() == 12);
		pull(list, -600);
		// A third pull finds nothing more, so the app shows "暂无更多订单！" and keeps all 12 rows.
		assertEquals("暂无更多订单！", toast());
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void bidFromTheListReachesTheServer() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		ListView list = open();
		View row = row(list, 0);
		((EditText) row.findViewById(R.id.editPrice)).setText("35.5");
		press(row, "立即接单");
		Dialog bid = ShadowDialog.getLatestDialog();
		// The confirm dialog shows the price 35.50, a 10% fee of 3.55 (35.50 × 0.10) and the 31.95
		// received (35.50 − 3.55).
		assertTrue(texts(bid.getWindow().getDecorView()).containsAll(List.of("35.50", "系统将收取10.0%的手续费", "3.55", "31.95")));
		press(bid.getWindow().getDecorView(), "确定");
		waitFor(() -> "接单成功，请等待发单方选择".equals(toast()));
		// The server stores the bid as 35.5 yuan for this shop.
		assertEquals(35.5, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		assertTrue(texts(row(list, 0)).containsAll(List.of("接单价格：35.50", "取消接单")));
		// After the confirmation toast a success hint dialog is shown; its text is checked here.
		Dialog success = ShadowDialog.getLatestDialog();
		assertTrue(texts(success.getWindow().getDecorView()).contains("接单成功！请耐心等待发单方选择，中标后会通知您。"));
	}

	@Test
	public void bidWhereTheDecimalSeparatorIsAComma() throws IOException {
		Locale locale = Locale.getDefault();
		// Under the German locale, formatting uses a comma as decimal separator. The bid typed
		// with a dot must still reach the server as 35.5.
		Locale.setDefault(Locale.GERMANY);
		try {
			int order = publish(pub, "玫瑰", "120");
			bid(open(), 0, "35.5");
			assertEquals(35.5, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		} finally {
			// Restores the default locale so later tests format numbers as before.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void bidSuccessHintCanBeTurnedOff() throws IOException {
		publish(pub, "玫瑰", "120");
		publish(pub, "百合", "120");
		ListView list = open();
		bid(list, 0, "50");
		Dialog success = ShadowDialog.getLatestDialog();
		// Ticking "不再提示" before "知道了" turns the success hint off for later bids.
		press(success.getWindow().getDecorView(), "不再提示");
		press(success.getWindow().getDecorView(), "知道了");
		assertFalse(success.isShowing());
		bid(list, 1, "60");
		// The second bid must not open another BidSuccessDialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof BidSuccessDialog);
	}

	@Test
	public void bidIsRefusedForBadPricesAndForAnOrderNoLongerOpen() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		ListView list = open();
		View row = row(list, 0);
		((EditText) row.findViewById(R.id.editPrice)).setText("");
		press(row, "立即接单");
		// An empty price is refused before any request is sent.
		assertEquals("请输入正确的价格", toast());
		((EditText) row.findViewById(R.id.editPrice)).setText("9.99");
		press(row, "立即接单");
		// 9.99 is refused locally as below the 10 yuan minimum, and the server still shows no bid.
		assertEquals("接单价不能低于10元", toast());
		assertEquals(0, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		// The publisher cancels the order, so a bid at the 10 yuan minimum passes the local check
		// and is refused by the server.
		call("/rest/2.0/order/cancel?order_id=" + order, pub, null);
		bid(list, 0, "10");
		assertEquals("该订单已无法接单", toast());
		// The refusal also clears the order from the list.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void withdrawFromTheListOnlyWhenConfirmed() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		// The bid of 40 is placed on the server, so the list opens with the withdraw button.
		call("/rest/2.0/order/compete?order_id=" + order + "&bid_price_yuan=40", me, null);
		ListView list = open();
		press(row(list, 0), "取消接单");
		// Cancelling the confirm dialog leaves the bid of 40 in place.
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		assertEquals(40, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		press(row(list, 0), "取消接单");
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "已取消接单".equals(toast()));
		assertEquals(0, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		// After the withdrawal the row offers "立即接单" again.
		assertTrue(texts(row(list, 0)).contains("立即接单"));
	}

	@Test
	public void bidAndWithdrawFromTheOrderDetail() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		ListView list = open();
		Activity detail = detail(list, 0);
		((EditText) detail.findViewById(R.id.order_remark)).setText("66");
		press(detail.getWindow().getDecorView(), "立刻接单");
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "接单成功，请等待发单方选择".equals(toast()));
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
		assertEquals(66, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		close(detail);
		// The list reloads after the detail returns, so the wait covers rows being filled and
		// showing 66.00.
		waitFor(() -> list.getCount() > 0 && texts(row(list, 0)).contains("接单价格：66.00"));
		detail = detail(list, 0);
		press(detail.getWindow().getDecorView(), "取消接单");
		// Choosing "再想想" closes the dialog without withdrawing the bid.
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "再想想");
		assertEquals(66, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		press(detail.getWindow().getDecorView(), "取消接单");
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "取消成功".equals(toast()));
		assertEquals(0, mine(order).get("my_bid_price_yuan").getAsDouble(), 0);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("立刻接单"));
	}

	@Test
	public void orderReceiversListenOnlyWhileTheListShows() throws IOException {
		publish(pub, "玫瑰", "120");
		ListView list = open();
		close(detail(list, 0));
		// Opening and leaving a detail leaves exactly one order receiver registered for the list.
		assertEquals(1, orderReceivers());
		press(main.get().getWindow().getDecorView(), "已完成");
		main.pause();
		// After switching to the finished page and pausing the activity, no order receiver is left
		// registered.
		assertEquals(0, orderReceivers());
	}

	@Test
	public void wonOrderHintOpensTheOrderToMake() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		device();
		ListView list = open();
		// Registers the win on the server first, then pushes it so the open list shows the hint.
		deal(order);
		push(order);
		Dialog hint = ShadowDialog.getLatestDialog();
		// The hint names the won order by its server label.
		assertTrue(texts(hint.getWindow().getDecorView()).containsAll(List.of("恭喜您抢单成功！", mine(order).get("label").getAsString())));
		assertTrue(texts(row(list, 0)).contains("已中标"));
		press(hint.getWindow().getDecorView(), "查看订单");
		assertFalse(hint.isShowing());
		List<String> shown = texts(follow(main.get()).getWindow().getDecorView());
		// The opened detail shows the deal price 80.00, the receiver and phone the test expects
		// for the order, and the upload button for making.
		assertTrue(shown.containsAll(List.of("80.00", "李四", "13900000009", "上传成品图片")));
	}

	@Test
	public void twoWonOrdersAreAcknowledgedInOneHint() throws IOException {
		int first = publish(pub, "玫瑰", "120");
		int second = publish(pub, "百合", "120");
		deal(first);
		deal(second);
		// Both orders are won before the app opens, and both pushes arrive before open().
		device();
		push(first);
		push(second);
		open();
		Dialog hint = ShadowDialog.getLatestDialog();
		// A single hint acknowledges both wins with "共抢到2单:".
		assertTrue(texts(hint.getWindow().getDecorView()).contains("共抢到2单:"));
		press(hint.getWindow().getDecorView(), "知道了");
		assertFalse(hint.isShowing());
		// A full stop and restart must not show a new hint once it has been acknowledged; the
		// latest dialog stays the dismissed one.
		main.pause().stop().restart().start().resume();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() == hint);
	}

	@Test
	public void makeUploadsTheProductPhotos() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		deal(order);
		device();
		Activity detail = detail(open(), 0);
		press(detail.getWindow().getDecorView(), "上传成品图片");
		Activity take = follow(detail);
		press(take.getWindow().getDecorView(), "制作完成");
		// Finishing without a photo is refused with "请先添加成品图片".
		assertEquals("请先添加成品图片", toast());
		take.findViewById(R.id.photo_image_view).performClick();
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		pick(take, jpeg("bouquet"));
		press(take.getWindow().getDecorView(), "制作完成");
		waitFor(take::isFinishing);
		assertEquals("成品图片上传成功", toast());
		JsonObject made = mine(order);
		// Making moves the order to delivering with one product image on the server.
		assertEquals("delivering", made.get("status").getAsString());
		assertEquals(1, made.getAsJsonArray("made_up_images").size());
		// Passes the make screen's result back to the detail, which then shows the photo and the
		// delivery steps.
		answer(detail, take);
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("成品图片", "配送中", "配送完成")));
	}

	@Test
	public void makeTellsWhenTheAlbumCannotTakeThePhoto() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		deal(order);
		device();
		// Made after device(), so the album folder path is blocked before any photo is taken.
		blockAlbum();
		Activity detail = detail(open(), 0);
		press(detail.getWindow().getDecorView(), "上传成品图片");
		Activity take = follow(detail);
		take.findViewById(R.id.photo_image_view).performClick();
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		pick(take, jpeg("bouquet"));
		// With the album blocked, picking a photo fails with "获取图片失败", and the screen still has no
		// photo to send.
		assertEquals("获取图片失败", toast());
		press(take.getWindow().getDecorView(), "制作完成");
		assertEquals("请先添加成品图片", toast());
		take.findViewById(R.id.photo_image_view).performClick();
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		// Taking a camera photo fails the same way, since it also needs the blocked folder.
		assertEquals("获取图片失败", toast());
	}

	@Test
	public void deliverWithASignPhotoAndNote() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		deal(order);
		made(order);
		device();
		Activity detail = detail(open(), 0);
		press(detail.getWindow().getDecorView(), "配送完成");
		Activity delivery = follow(detail);
		press(delivery.getWindow().getDecorView(), "拍照");
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		pick(delivery, jpeg("signed"));
		((EditText) delivery.findViewById(R.id.delivery_note)).setText("前台签收");
		press(delivery.getWindow().getDecorView(), "提交");
		waitFor(delivery::isFinishing);
		// Reads the order back from the finished filter, since a delivered order leaves the active
		// list.
		JsonObject done = call("/rest/2.0/order/query4received?filter=finished", me, null).getAsJsonObject("ret_value")
				.getAsJsonArray("order_list").get(0).getAsJsonObject();
		assertEquals("done", done.get("status").getAsString());
		assertEquals(1, done.getAsJsonArray("sign_images").size());
		// The delivery note is stored in the order's order_code field.
		assertEquals("前台签收", done.get("order_code").getAsString());
		answer(detail, delivery);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("已完成"));
	}

	@Test
	public void deliverTellsWhenTheAlbumCannotTakeThePhoto() throws IOException {
		int order = publish(pub, "玫瑰", "120");
		deal(order);
		made(order);
		device();
		// Blocks the album folder so that both the album pick and the camera fail on the delivery
		// screen.
		blockAlbum();
		Activity detail = detail(open(), 0);
		press(detail.getWindow().getDecorView(), "配送完成");
		Activity delivery = follow(detail);
		press(delivery.getWindow().getDecorView(), "拍照");
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		pick(delivery, jpeg("signed"));
		assertEquals("获取图片失败", toast());
		press(delivery.getWindow().getDecorView(), "拍照");
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		assertEquals("获取图片失败", toast());
	}

	@Test
	public void historyTabShowsDoneCanceledAndLostOrders() throws IOException {
		// A third shop is needed to win the order that me loses.
		String other = shop("13800000003", "第三花店");
		int done = publish(pub, "玫瑰", "120");
		int canceled = publish(pub, "百合", "120");
		int lost = publish(pub, "菊花", "120");
		deal(done);
		// Marks the deal done by delivering with no images, skipping the make step.
		call("/rest/2.0/order/execute?update=delivered&order_id=" + done + "&order_code=0&image_count=0", me, null);
		call("/rest/2.0/order/compete?order_id=" + canceled + "&bid_price_yuan=30", me, null);
		call("/rest/2.0/order/cancel?order_id=" + canceled, pub, null);
		call("/rest/2.0/order/compete?order_id=" + lost + "&bid_price_yuan=30", me, null);
		// me has bid on this order, but the third shop wins it.
		deal(lost, other);
		open();
		press(main.get().getWindow().getDecorView(), "已完成");
		ListView history = list(1);
		assertEquals(3, history.getAdapter().getCount());
		// Rows are expected newest first: lost, then canceled by the publisher, then done; the
		// second text in each row is the status.
		assertEquals("未中标", texts(row(history, 0)).get(1));
		assertEquals("发单方撤单", texts(row(history, 1)).get(1));
		assertEquals("已完成", texts(row(history, 2)).get(1));
		// A finished row offers no bid button.
		assertFalse(texts(row(history, 2)).contains("立即接单"));
	}

	@Test
	public void productAndMadePhotosAreSavedToTheGallery() throws IOException {
		int order = publishWithPhoto();
		deal(order);
		made(order);
		ListView list = open();
		row(list, 0).findViewById(R.id.image).performClick();
		Dialog product = ShadowDialog.getLatestDialog();
		// Waits until the dialog's image view, found by its literal id, has loaded the product
		// photo.
		waitFor(() -> ((ImageView) product.findViewById(2131296577)).getDrawable() != null);
		saves(product);
		Activity detail = detail(list, 0);
		// The made photo is opened from the detail's first made-up image slot and must save the
		// same way.
		detail.findViewById(R.id.made_up_image1).performClick();
		idle();
		saves(ShadowDialog.getLatestDialog());
	}

	/** Saving the shown photo puts a picture file in the gallery. */
	private static void saves(Dialog photo) throws IOException {
		press(photo.getWindow().getDecorView(), "保存图片");
		assertEquals("图片已保存", toast());
		// The media-scan broadcast is the last one sent, and its path must be a file that decodes
		// as an image.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertNotNull(ImageIO.read(new File(scan.getData().getPath())));
	}

	/**
	 * The cookie and needShow preferences are written before MainActivity is built so its setup
	 * uses them.
	 */
	private ListView open() {
		SharedPreferencesUtil.setString("cookie", me);
		SharedPreferencesUtil.setBoolean("needShow", false);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return list(0);
	}

	/**
	 * Page 0 is the competing orders page and any other page is the finished page; the ListView
	 * sits inside the pull-to-refresh wrapper.
	 */
	private ListView list(int page) {
		ReceiveFragment tab = (ReceiveFragment) main.get().getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ReceiveFragment).findFirst().get();
		View root = (page == 0 ? ReceiveFragment.getFirstFragment(tab) : ReceiveFragment.getSecondFragment(tab)).getPage();
		return ((PullToRefreshListView) root.findViewById(R.id.xlistview)).getRefreshableView();
	}

	/** The list's row at the position, with all rows laid out. */
	private static View row(ListView list, int position) {
		// Measuring and laying out the parent at exactly 480 by 20000 pixels makes the list create
		// child views for its rows, so getChildAt can reach rows past the first screen.
		View frame = (View) list.getParent();
		frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		frame.layout(0, 0, 480, 20000);
		return list.getChildAt(position);
	}

	/** Taps the shown button or box whose text is exactly the label. */
	private static void press(View root, String label) {
		// Buttons and check boxes are TextViews, so one text match covers both. Hidden views are
		// skipped, and the first match is clicked and idled.
		for (View view : root.getTouchables()) {
			if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(label)) {
				view.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no " + label + " in " + texts(root));
	}

	/** Drags the list by dy pixels; with all rows laid out, down refreshes and up loads more. */
	private static void pull(ListView list, float dy) {
		// Lays the rows out first, since the drag only loads more when the list end is on screen.
		row(list, 0);
		View frame = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		float y = 1000;
		// Down at y 1000, a move halfway at 50 ms, then up at y + dy at 100 ms; with dy −600 the
		// finger ends at y 400.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
		idle();
	}

	private void bid(ListView list, int position, String price) {
		View row = row(list, position);
		((EditText) row.findViewById(R.id.editPrice)).setText(price);
		press(row, "立即接单");
		Dialog dialog = ShadowDialog.getLatestDialog();
		press(dialog.getWindow().getDecorView(), "确定");
		// Waits until the latest dialog is neither the confirm dialog nor a progress dialog still
		// showing, meaning the server's answer has been handled.
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
	}

	private Activity detail(ListView list, int position) {
		row(list, position).performClick();
		// Tapping a row starts the detail, and follow() builds it from the started intent.
		Activity detail = follow(main.get());
		idle();
		return detail;
	}

	/** Leaves the detail by its back button; the list screen comes back with the detail's result. */
	private void close(Activity detail) {
		press(detail.getWindow().getDecorView(), "返回");
		// The result is delivered while the activity is stopped, then it restarts, as happens when
		// returning from another screen.
		main.pause().stop();
		answer(main.get(), detail);
		main.restart().start().resume();
		idle();
	}

	private static void answer(Activity to, Activity from) {
		// The intent naming from's class tells receiveResult which started activity the result
		// answers; the code and data are what from set.
		shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** A file stands where the app's photo album folder goes, so no photo file can be made there. */
	private static void blockAlbum() throws IOException {
		// A plain file named hua1000 in the public Pictures folder takes the place where a folder
		// of that name would be made.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		new File(pictures, "hua1000").createNewFile();
	}

	private static long orderReceivers() {
		// Counts registered receivers of the order broadcast receiver type across the whole
		// application.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof ReceiveOrderBroadcastReceiver).count();
	}

	/** The order as this shop's received list shows it on the server. */
	private JsonObject mine(int order) throws IOException {
		// Queries by id, so the order is found whatever its status; ret_value.order_list holds
		// exactly this order.
		return call("/rest/2.0/order/query4received?id_list=" + order, me, null).getAsJsonObject("ret_value")
				.getAsJsonArray("order_list").get(0).getAsJsonObject();
	}

	/**
	 * The logged-in shop me is the winner unless another shop is named.
	 */
	private void deal(int order) throws IOException {
		deal(order, me);
	}

	/** The winner bids 80 (unless it has bid) and the publisher pays it. */
	private void deal(int order, String winner) throws IOException {
		// Bids 80 for the winner; deal_price_yuan below is also 80.
		call("/rest/2.0/order/compete?order_id=" + order + "&bid_price_yuan=80", winner, null);
		// The publisher is topped up with 80 yuan so it can pay the deal.
		recharge(pub, "80");
		// The deal call takes the winner's shop id, which is read from its own account query.
		int shop = call("/rest/2.0/account/query", winner, null).getAsJsonObject("ret_value").getAsJsonObject("account_info")
				.getAsJsonObject("shop").get("id").getAsInt();
		call("/rest/2.0/order/deal?order_id=" + order + "&winner_id=" + shop + "&deal_price_yuan=80&deal_score=0", pub, null);
	}

	/** The winner uploads one product photo, as making does. */
	private void made(int order) throws IOException {
		// Declares one image, and upload() sends exactly one part named image0.
		upload("/rest/2.0/order/execute?update=made&image_count=1&order_id=" + order, me);
	}

	/** The publisher sends an order with its product photo, as the publishing screen does. */
	private int publishWithPhoto() throws IOException {
		// The delivery window runs from now to three hours later in UTC+8, formatted with the
		// app's date format.
		DateTimeFormatter format = DateTimeFormatter.ofPattern(Constants.DATE_FORMAT);
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.ofHours(8));
		String order = "{\"product\":{\"major_flower\":[{\"name\":\"绣球\",\"color\":\"白\",\"count\":9}],\"image_url\":\"param://image0\"},"
				+ "\"delivery\":{\"time\":{\"from\":\"" + now.format(format) + "\",\"to\":\"" + now.plusHours(3).format(format)
				+ "\"},\"address\":{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\"}},"
				+ "\"receiver\":{\"name\":\"王五\",\"phone_number\":\"13900000008\"},\"ref_price_yuan\":\"99\",\"is_open\":\"1\"}";
		int id = upload("/rest/2.0/order/publish?param=" + URLEncoder.encode(order, "UTF-8"), pub).getAsJsonObject("order").get("id").getAsInt();
		// The admin audit approves the order so it shows in the competing list.
		call("/admin/order/audit?order_id=" + id + "&result=approve", null, null);
		return id;
	}

	/** Posts a photo as the form's image0 part; answers the reply's ret_value. */
	private JsonObject upload(String path, String cookie) throws IOException {
		// Posts to the local test server's port with the given session cookie.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		c.setRequestProperty("Cookie", cookie);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=PhotoPart");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// One hand-built multipart part named image0 holding the JPEG bytes, closed by the
			// final PhotoPart boundary.
			out.write("--PhotoPart\r\nContent-Disposition: form-data; name=\"image0\"; filename=\"a.jpg\"\r\n\r\n".getBytes(UTF_8));
			out.write(Files.readAllBytes(jpeg("photo").toPath()));
			out.write("\r\n--PhotoPart--\r\n".getBytes(UTF_8));
		}
		JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
		// Fails with the whole reply as the message when error_code is not 0.
		assertEquals(reply.toString(), 0, reply.get("error_code").getAsInt());
		return reply.getAsJsonObject("ret_value");
	}

	/** The push service tells this phone it won the order. */
	private static void push(int order) {
		// A win push for the order, using the same action 10001 and payload shape that the push
		// receiver reads.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.welrelin.action.PUSH").setPackage("com.welrelin")
				.putExtra("action", 10001).putExtra("payload", ("{\"title\":\"中标\",\"content\":\"您抢到了订单\",\"operation\":"
						+ "{\"order_id\":" + order + ",\"action\":\"win\"}}").getBytes(UTF_8)));
		idle();
	}
}
