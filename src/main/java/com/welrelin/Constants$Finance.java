package com.welrelin;

public final class Constants$Finance {
    public static final int ACCOUNT_ID = 4;
    public static final int ALIPAY = 1;
    public static final int ALIPAY_NAME = 0;
    public static final int BANK = 2;
    public static final int NAME = 3;
}
