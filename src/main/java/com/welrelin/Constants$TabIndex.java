package com.welrelin;

public final class Constants$TabIndex {
    public static final int TAB0 = 0;
    public static final int TAB1 = 1;
    public static final int TAB2 = 2;
}
