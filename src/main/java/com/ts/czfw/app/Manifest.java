/*
 * Exposes the app-scoped message permission name as a compile-time string constant.
 */
package com.ts.czfw.app;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.ts.czfw.app.permission.JPUSH_MESSAGE";
    }
}
