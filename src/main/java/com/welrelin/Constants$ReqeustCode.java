package com.welrelin;

public final class Constants$ReqeustCode {
    public static final int ARGUING = 1;
    public static final int DEAL = 5;
    public static final int DELIVERING = 3;
    public static final int FINACE_DETAIL = 4;
    public static final int MAKING = 2;
}
