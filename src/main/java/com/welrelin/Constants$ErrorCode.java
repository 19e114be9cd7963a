package com.welrelin;

public final class Constants$ErrorCode {
    public static final int CAN_NOT_MODIFY = 6006;
    public static final int COMPETE_BANNED = 5011;
    public static final int COMPETE_DENIED = 5010;
    public static final int ERROR = -1;
    public static final int FAILED_CANCEL_ORDER = 5030;
    public static final int FAILED_DEAL_ORDER = 5040;
    public static final int INSUFFICIENT_BALANCE = 5050;
    public static final int OK = 0;
    public static final int PUBLISH_BANNED = 5023;
    public static final int SHOP_NOT_APPROVED = 6001;
    public static final int SHOP_QUIT = 5042;
    public static final int WITHDRAW_BANNED = 5066;
}
