/*
 * Stand-in for the crash-reporting service client (com.umeng.umsdk:apm). The served SDK is an
 * Android-only AAR whose core is native code reporting to a remote service, so it can't do its work
 * here: this stand-in writes each custom log to the Android log under the tag UMCrash instead.
 */
package com.umeng.umcrash;

import android.util.Log;

public final class UMCrash {
    private UMCrash() {
    }

    /** Logs the type, the message and the stack of the throwable. */
    public static void generateCustomLog(Throwable throwable, String type) {
        Log.e("UMCrash", type + ": " + Log.getStackTraceString(throwable));
    }
}
