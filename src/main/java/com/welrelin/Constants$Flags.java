package com.welrelin;

public final class Constants$Flags {
    public static final int FORM_LOGIN_ACTIVITY = 1;
}
