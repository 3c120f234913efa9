/* Stand-in listener of the carrier one-tap sign-in service (see UMVerifyHelper). */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String message);
}
