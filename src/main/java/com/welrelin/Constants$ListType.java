package com.welrelin;

public final class Constants$ListType {
    public static final int ARGUING = 0;
    public static final int CAUGHT = 1;
    public static final int EXECUTING = 4;
    public static final int FINISHED = 2;
    public static final int FINISHED_PUBLISH = 5;
    public static final int PROCESSING = 3;
    public static final int SCORE_DETAIL = 7;
    public static final int TRADING_DETAIL = 6;
}
