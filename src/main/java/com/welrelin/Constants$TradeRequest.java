package com.welrelin;

public final class Constants$TradeRequest {
    public static final String WEIXIN_PAY = "/trade/tenpay/init";
}
