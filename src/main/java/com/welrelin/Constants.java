package com.welrelin;

public class Constants {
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
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	public static final String DATE_FORMAT_FOR_HUMANBEING = "yyyy-MM-dd HH:mm";
	public static final String DATE_FORMAT_HOUR_MINUTE = "HH:mm";

	public static final int DELIVERY_DEADLINE = 19;// 配送时段结束点
	public static final int START_DELIVERY_TIME = 6;// 配送时间开始点

	public static final String IS_FIRST_VOICE = "IsFirstVoice";// 系统语音是否播放过一次
	public static final String IS_QUICK_KNOW = "isQuickKnow";// 是否直接选择接单
	public static final String IS_OPERATION_REGULATIONS = "IsOperationRegulations";// 是否同意操作规章
	public static final String IS_BID_SUCCESS_HINT = "IsBidSuccessHint";// 竞价提示
	public static final String IS_PUBLISH_ORDER_HINT = "IsPublishOrderHint";// 发布订单提示
	public static final String MEDIE_PLAYER_HINT_MODE = "MediePlayerHintMode";// 当前提示模式
	public static final String MEDIE_PLAYER_HINT_THEME = "MediePlayerHintTheme";// 当前提示主题

	public static final String IS_PRODUCT_ENV = "isProdoctEnv";// 是否是生产环境

	public static final String PHONE_NUMBER = "4000000000";// 客服电话
	public static final String VOICE_API_KEY = "appid=YOUR_VOICE_APP_ID";// 语音API的key

}
