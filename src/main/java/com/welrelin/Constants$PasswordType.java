package com.welrelin;

public final class Constants$PasswordType {
    public static final int LOGIN = 0;
    public static final int PAY = 1;
    public static final int PAY_PASSWORD = 2;
}
