package com.welrelin;

public class Constants$WeChatPay {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    final Constants constants;

    public Constants$WeChatPay(Constants constants) {
        this.constants = constants;
    }
}
