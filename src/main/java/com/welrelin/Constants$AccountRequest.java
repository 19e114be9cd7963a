package com.welrelin;

public final class Constants$AccountRequest {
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
