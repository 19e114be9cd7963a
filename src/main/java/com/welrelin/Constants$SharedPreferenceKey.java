package com.welrelin;

public final class Constants$SharedPreferenceKey {
    public static final String CITY = "city";
    public static final String COOKIE = "cookie";
    public static final String DEAL_ORDER_LIST = "deal_order_list";
    public static final String DISTRICT = "district";
    public static final String IF_FINISH_CHARGE_ACTIVITY = "if_finish_charge_activity";
    public static final String PAY_RESULT = "result";
    public static final String PROVINCE = "province";
    public static final String STREET = "street";
}
