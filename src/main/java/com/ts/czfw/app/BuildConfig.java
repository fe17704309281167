package com.ts.czfw.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
