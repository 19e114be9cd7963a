package com.welrelin;

public final class Constants$FinanceAdapter {
    public static final int ACCOUNT_ID = 6;
    public static final int ALIPAY = 2;
    public static final int ALIPAY_NAME = 1;
    public static final int BANK = 4;
    public static final int NAME = 5;
}
