package com.welrelin;

public final class Constants$Broadcast {
    public static final String BROADCAST_DELETE_ROW_MAJOR = "com.welrelin.broadcast.delete_row_major";
    public static final String BROADCAST_DELETE_ROW_MINOR = "com.welrelin.broadcast.delete_row_minor";
    public static final String BROADCAST_NOTIFY_SWITCH_TO_NEW = "com.welrelin.broadcast.notify_switch";
    public static final String BROADCAST_ORDER_APPROVED = "com.welrelin.broadcast.order.auth";
    public static final String BROADCAST_ORDER_BID = "com.welrelin.broadcast.order.bid";
    public static final String BROADCAST_ORDER_NEW = "com.welrelin.broadcast.order.new";
    public static final String BROADCAST_ORDER_WIN = "com.welrelin.broadcast.order.win";
    public static final String BROADCAST_RECHARGE_SUCC = "com.welrelin.broadcast.recharge.succ";
    public static final String BROADCAST_SHOW_RECHARGE_HINT = "com.welrelin.broadcast.showrechargehint";
    public static final String BROADCAST_UNCHECK_ALL_CHECKBOXES = "broadcast_uncheck_all_checkboxes";
    public static final String BROADCAST_UNFOCUS_ALL_COLORS = "broadcast_unfocus_all_colors";
}
