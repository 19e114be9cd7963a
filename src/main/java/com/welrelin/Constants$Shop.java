package com.welrelin;

public final class Constants$Shop {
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
