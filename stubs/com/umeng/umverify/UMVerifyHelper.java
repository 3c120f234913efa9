package com.umeng.umverify;

public final class UMVerifyHelper {
    public void accelerateLoginPage(int timeout, Object listener) {
        throw new UnsupportedOperationException("see the [sign-in] issue");
    }
}
