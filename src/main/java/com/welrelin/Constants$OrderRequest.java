package com.welrelin;

public final class Constants$OrderRequest {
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
