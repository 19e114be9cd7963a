/*
 * Gathers the app's shared constants in one holder, grouped into nested classes by purpose: server
 * bases and page links, date patterns, stored flag names, request paths, broadcast actions, error
 * and status codes, and integer selectors. No logic runs here; other code reads every value
 * statically. Request paths begin with a slash and the base addresses end without one, so joining
 * a base and a path by concatenation gives exactly one separator. Several nested classes reuse a
 * member name with a different value, so callers must take the value from the class that matches
 * their context.
 */
package com.welrelin;

public class Constants {
	/**
	 * Unlike most constants below, these address fields are not final, so code can reassign them
	 * at run time; HTTP_BASE starts with the same value as HTTP_BASE_PRODUCT, while HTTP_BASE_TEST
	 * names a separate host.
	 */
	public static String HTTP_BASE = "https://api.shop.example/rest/2.0";
	public static String HTTP_BASE_TEST = "https://test.api.shop.example/rest/2.0";
	public static String HTTP_BASE_PRODUCT = "https://api.shop.example/rest/2.0";

	public static String FAST_READ_WEB_URL = "http://www.shop.example/fastread.html";
	public static String GROUP_PURCHASE_ORDERS_WEB_URL = "https://zhuan.shop.example/user/tuan.html";
	public static String GUARANTEE_CAPITAL_PLAN_WEB_URL = "http://zhuan.shop.example/index.html";
	public static String TRANSACTION_DISPUTES_WEB_URL = "http://zhuan.shop.example/user/more.html";
	public static String REGISTER_AGREEMENT_WEB_URL = "http://zhuan.shop.example/user/contract.html";
	public static String APPLY_DRAW_MONEY_HINT_URL = "http://www.shop.example/tixian.html";

	public static final String COOR_TYPE = "bd09ll";
	/**
	 * SimpleDateFormat-style pattern: the quoted T is printed as a literal letter between date and
	 * time, and Z stands for a numeric zone offset such as +0800.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	public static final String DATE_FORMAT_FOR_HUMANBEING = "yyyy-MM-dd HH:mm";
	public static final String DATE_FORMAT_HOUR_MINUTE = "HH:mm";

	/**
	 * Read as hours of a 24-hour day, the two values give a window of 19 - 6 = 13 hours.
	 */
	public static final int DELIVERY_DEADLINE = 19;// 配送时段结束点
	public static final int START_DELIVERY_TIME = 6;// 配送时间开始点

	/**
	 * If these strings are used as stored preference names, changing a value makes anything saved
	 * under the old string unreachable.
	 */
	public static final String IS_FIRST_VOICE = "IsFirstVoice";// 系统语音是否播放过一次
	public static final String IS_QUICK_KNOW = "isQuickKnow";// 是否直接选择接单
	public static final String IS_OPERATION_REGULATIONS = "IsOperationRegulations";// 是否同意操作规章
	public static final String IS_BID_SUCCESS_HINT = "IsBidSuccessHint";// 竞价提示
	public static final String IS_PUBLISH_ORDER_HINT = "IsPublishOrderHint";// 发布订单提示
	public static final String MEDIE_PLAYER_HINT_MODE = "MediePlayerHintMode";// 当前提示模式
	public static final String MEDIE_PLAYER_HINT_THEME = "MediePlayerHintTheme";// 当前提示主题

	/**
	 * Lookups go by the exact, case-sensitive string value, not by the constant's name.
	 */
	public static final String IS_PRODUCT_ENV = "isProdoctEnv";// 是否是生产环境

	public static final String PHONE_NUMBER = "4000000000";// 客服电话
	/**
	 * The value is already a key=value pair rather than a bare id, so it can be passed on as a
	 * parameter string unchanged.
	 */
	public static final String VOICE_API_KEY = "appid=YOUR_VOICE_APP_ID";// 语音API的key

	public static final class AccountRequest {
		public static final String APPLY_DRAW_MONEY = "/finance/withdraw";
		public static final String FINANCE = "/finance/summarize";
		public static final String GET_OUT_TRADE_NO = "/trade/init";
		public static final String GET_VCODE = "/vcode/apply";
		public static final String LOGIN = "/account/login";
		public static final String LOGOUT = "/account/logout";
		public static final String POINTS_DETAIL = "/score/history";
		public static final String QUERY = "/account/query";
		public static final String RECHARGE_CALLBACK = "/trade/callback";
		public static final String REGISTER = "/account/register";
		public static final String REGISTER_CID = "/account/checkin";
		public static final String RESET_PASSWORD = "/account/reset";
		public static final String TRADE_DETAIL = "/trade/history";
		public static final String UPDATE = "/account/update";
		public static final String VERIFY = "/account/verify";
	}

	/**
	 * Intent action strings, matched exactly by receivers; the first nine share the application-id
	 * prefix, while the last two are bare names without it.
	 */
	public static final class Broadcast {
		public static final String BROADCAST_DELETE_ROW_MAJOR = "com.welrelin.broadcast.delete_row_major";
		public static final String BROADCAST_DELETE_ROW_MINOR = "com.welrelin.broadcast.delete_row_minor";
		public static final String BROADCAST_NOTIFY_SWITCH_TO_NEW = "com.welrelin.broadcast.notify_switch";
		public static final String BROADCAST_ORDER_APPROVED = "com.welrelin.broadcast.order.auth";
		public static final String BROADCAST_ORDER_BID = "com.welrelin.broadcast.order.bid";
		public static final String BROADCAST_ORDER_NEW = "com.welrelin.broadcast.order.new";
		public static final String BROADCAST_ORDER_WIN = "com.welrelin.broadcast.order.win";
		public static final String BROADCAST_RECHARGE_SUCC = "com.welrelin.broadcast.recharge.succ";
		public static final String BROADCAST_SHOW_RECHARGE_HINT = "com.welrelin.broadcast.showrechargehint";
		public static final String BROADCAST_UNCHECK_ALL_CHECKBOXES = "broadcast_uncheck_all_checkboxes";
		public static final String BROADCAST_UNFOCUS_ALL_COLORS = "broadcast_unfocus_all_colors";
	}

	/**
	 * OK is 0 and ERROR is -1; refusals about orders, bidding, balance and withdrawal sit in the
	 * 5000s, and shop approval or modification refusals in the 6000s. ResultCode.OK below is 1, so
	 * a code must be checked against the OK of its own class.
	 */
	public static final class ErrorCode {
		public static final int CAN_NOT_MODIFY = 6006;
		public static final int COMPETE_BANNED = 5011;
		public static final int COMPETE_DENIED = 5010;
		public static final int ERROR = -1;
		public static final int FAILED_CANCEL_ORDER = 5030;
		public static final int FAILED_DEAL_ORDER = 5040;
		public static final int INSUFFICIENT_BALANCE = 5050;
		public static final int OK = 0;
		public static final int PUBLISH_BANNED = 5023;
		public static final int SHOP_NOT_APPROVED = 6001;
		public static final int SHOP_QUIT = 5042;
		public static final int WITHDRAW_BANNED = 5066;
	}

	/**
	 * Finance, FinanceAdapter and Shop share five member names with different numbers, for example
	 * BANK is 2 here, 4 in FinanceAdapter and 11 in Shop, so a value from one class does not carry
	 * over to another.
	 */
	public static final class Finance {
		public static final int ACCOUNT_ID = 4;
		public static final int ALIPAY = 1;
		public static final int ALIPAY_NAME = 0;
		public static final int BANK = 2;
		public static final int NAME = 3;
	}

	public static final class FinanceAdapter {
		public static final int ACCOUNT_ID = 6;
		public static final int ALIPAY = 2;
		public static final int ALIPAY_NAME = 1;
		public static final int BANK = 4;
		public static final int NAME = 5;
	}

	public static final class Flags {
		public static final int FORM_LOGIN_ACTIVITY = 1;
	}

	/**
	 * Eight distinct values from 0 to 7; members are listed alphabetically, not in numeric order.
	 */
	public static final class ListType {
		public static final int ARGUING = 0;
		public static final int CAUGHT = 1;
		public static final int EXECUTING = 4;
		public static final int FINISHED = 2;
		public static final int FINISHED_PUBLISH = 5;
		public static final int PROCESSING = 3;
		public static final int SCORE_DETAIL = 7;
		public static final int TRADING_DETAIL = 6;
	}

	public static final class Material {
		public static final String FLOWER_MATERIAL = "/material/query";
		public static final String PACK = "/pack/query";
	}

	public static final class OrderRequest {
		public static final String CANCEL = "/order/cancel";
		public static final String COMPETE = "/order/compete";
		public static final String CONFIRM_WON_ORDER = "/order/confirm";
		public static final String DEAL = "/order/deal";
		public static final String EXECUTE = "/order/execute";
		public static final String PUBLISH = "/order/publish";
		public static final String QUERY4RECEIVED = "/order/query4received";
		public static final String QUERY4SENT = "/order/query4sent";
		public static final String QUIT = "/order/quit";
	}

	/**
	 * MAKING maps to the string "deal", not "making", so status comparisons must go through the
	 * constant's value rather than its name.
	 */
	public static final class OrderStatus {
		public static final String AUDITING = "auditing";
		public static final String CANCELED = "canceled";
		public static final String COMPETING = "competing";
		public static final String DELIVERING = "delivering";
		public static final String DONE = "done";
		public static final String INVALID = "invalid";
		public static final String MAKING = "deal";
		public static final String WAITING = "waiting";
	}

	public static final class ParmNames {
		public static final String ADDRESS = "address";
		public static final String CITY = "city";
		public static final String CONTACT = "contact";
		public static final String DISTRICT = "district";
		public static final String ETC = "etc";
		public static final String GENDER = "gender";
		/**
		 * KEY alone is capitalized, and string comparisons are case-sensitive, so "key" would not
		 * match it.
		 */
		public static final String KEY = "Key";
		public static final String NAME = "name";
		public static final String PARMS = "parms";
		public static final String PASSWORD = "password";
		public static final String PHONE_NUMBER = "phone_number";
		public static final String PROVINCE = "province";
		public static final String SHOP = "shop";
		public static final String VALUE = "value";
	}

	public static final class PasswordType {
		public static final int LOGIN = 0;
		public static final int PAY = 1;
		public static final int PAY_PASSWORD = 2;
	}

	/**
	 * Five distinct values from 1 to 5, so any two can be told apart where one of them is
	 * expected.
	 */
	public static final class ReqeustCode {
		public static final int ARGUING = 1;
		public static final int DEAL = 5;
		public static final int DELIVERING = 3;
		public static final int FINACE_DETAIL = 4;
		public static final int MAKING = 2;
	}

	public static final class ResultCode {
		public static final int OK = 1;
	}

	/**
	 * CITY, DISTRICT and PROVINCE hold the same strings as the ParmNames members of the same name,
	 * but this class groups them as preference keys rather than parameter names.
	 */
	public static final class SharedPreferenceKey {
		public static final String CITY = "city";
		public static final String COOKIE = "cookie";
		public static final String DEAL_ORDER_LIST = "deal_order_list";
		public static final String DISTRICT = "district";
		public static final String IF_FINISH_CHARGE_ACTIVITY = "if_finish_charge_activity";
		public static final String PAY_RESULT = "result";
		public static final String PROVINCE = "province";
		public static final String STREET = "street";
	}

	/**
	 * Fourteen values covering 0 to 13 exactly once each, so they can index a 14-slot array or
	 * list without gaps or collisions.
	 */
	public static final class Shop {
		public static final int ACCOUNT_ID = 12;
		public static final int ALIPAY = 8;
		public static final int ALIPAY_NAME = 9;
		public static final int BANK = 11;
		public static final int BASIC_INFO = 0;
		public static final int BUSINESS_LICENSE = 6;
		public static final int CFINANC_ALIPAY = 7;
		public static final int CONTACT = 3;
		public static final int DELIVERY_AREA = 4;
		public static final int FINANC_BANK_CARD = 10;
		public static final int NAME = 13;
		public static final int SHOP_ADDRESS = 2;
		public static final int SHOP_NAME = 1;
		public static final int SHOP_PHOTO = 5;
	}

	public static final class TabIndex {
		public static final int TAB0 = 0;
		public static final int TAB1 = 1;
		public static final int TAB2 = 2;
	}

	public static final class TradeRequest {
		public static final String WEIXIN_PAY = "/trade/tenpay/init";
	}

	/**
	 * APP_ID and PARTNER_ID are static and readable without an instance; constructing one requires
	 * a Constants object, which it keeps in its field.
	 */
	public static class WeChatPay {
		public static final String APP_ID = "YOUR_WECHAT_APP_ID";
		public static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
		final Constants constants;

		public WeChatPay(Constants constants) {
			this.constants = constants;
		}
	}
}
