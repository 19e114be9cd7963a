package com.welrelin;

public final class Constants$Material {
    public static final String FLOWER_MATERIAL = "/material/query";
    public static final String PACK = "/pack/query";
}
