package com.quadeza.app;

public final class BuildConfig {

    public static final String APPLICATION_ID = "pt.tetrapi.quadeza";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 67;
    public static final String VERSION_NAME = "1.4.2";
    public static final java.util.Date BUILD_TIME = new java.util.Date(1625828860818L);
}
