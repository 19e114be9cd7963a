package com.welrelin;

public final class Manifest$permission {
    public static final String GetuiService = "getui.permission.GetuiService";
}
