/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.galmebex.app.UULife;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.galmebex.app.UULife.permission.JPUSH_MESSAGE";
    }
}
