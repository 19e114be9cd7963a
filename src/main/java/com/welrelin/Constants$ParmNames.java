package com.welrelin;

public final class Constants$ParmNames {
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String CONTACT = "contact";
    public static final String DISTRICT = "district";
    public static final String ETC = "etc";
    public static final String GENDER = "gender";
    public static final String KEY = "Key";
    public static final String NAME = "name";
    public static final String PARMS = "parms";
    public static final String PASSWORD = "password";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PROVINCE = "province";
    public static final String SHOP = "shop";
    public static final String VALUE = "value";
}
