package com.welrelin;

public final class Constants$ResultCode {
    public static final int OK = 1;
}
