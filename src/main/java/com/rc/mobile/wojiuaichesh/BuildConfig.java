package com.rc.mobile.wojiuaichesh;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
