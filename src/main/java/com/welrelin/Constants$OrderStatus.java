package com.welrelin;

public final class Constants$OrderStatus {
    public static final String AUDITING = "auditing";
    public static final String CANCELED = "canceled";
    public static final String COMPETING = "competing";
    public static final String DELIVERING = "delivering";
    public static final String DONE = "done";
    public static final String INVALID = "invalid";
    public static final String MAKING = "deal";
    public static final String WAITING = "waiting";
}
