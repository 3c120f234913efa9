package com.umeng.umcrash;

public final class UMCrash {
    public static void generateCustomLog(Throwable throwable, String type) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }
}
