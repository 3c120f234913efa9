/* Stand-in listener of the carrier one-tap sign-in service (see UMVerifyHelper). */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String message);
}
