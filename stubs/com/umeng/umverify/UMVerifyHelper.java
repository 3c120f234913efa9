/*
 * Stand-in for the carrier one-tap sign-in service's client (not rebuilt here, as there is no carrier
 * network): pre-login succeeds at once, and a token request answers a fresh random token.
 */
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import java.util.UUID;

public final class UMVerifyHelper {
    private static UMVerifyHelper instance;

    private UMTokenResultListener authListener;

    private UMVerifyHelper() {
    }

    /** The one helper of the process. */
    public static synchronized UMVerifyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        return instance;
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        listener.onTokenSuccess("accelerated");
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        // The context and timeout are ignored, and the listener is called at once on the caller's
        // thread rather than after a carrier-network request.
        authListener.onTokenSuccess(UUID.randomUUID().toString());
    }
}
