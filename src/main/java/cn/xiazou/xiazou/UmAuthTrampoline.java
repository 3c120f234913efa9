/*
 * A short-lived activity that runs one login-token request. pendingResult must hold the caller's
 * MethodResult before the activity starts; otherwise it finishes at once. onCreate makes the
 * activity the helper's auth listener and asks for a token, and whichever token callback fires
 * replies once and finishes the activity.
 */
package cn.xiazou.xiazou;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import unnamed.KeyValuePair;
import unnamed.MapUtils;
import unnamed.MethodResult;

/** Asks the sign-in service for a login token and answers the pending umLoginToken call with it. */
public class UmAuthTrampoline extends Activity implements UMTokenResultListener {
    public static MethodResult pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingResult == null) {
            finish();
            return;
        }
        UMVerifyHelper helper = UMVerifyHelper.getInstance(this);
        helper.setAuthListener(this);
        helper.getLoginToken(this, 5000);
    }

    @Override
    public void onTokenSuccess(String token) {
        // The reply is {"ok": true, "token": token}, or on failure {"ok": false, "msg": message},
        // with the keys in that order.
        answer(MapUtils.mapOf(new KeyValuePair("ok", true), new KeyValuePair("token", token)));
    }

    @Override
    public void onTokenFailed(String message) {
        answer(MapUtils.mapOf(new KeyValuePair("ok", false), new KeyValuePair("msg", message)));
    }

    private void answer(final Object reply) {
        // The reply and finish are posted to the main thread, whatever thread the callback came
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MethodResult result = pendingResult;
                // The field is cleared before replying, so a second callback finds null and only
                // finishes.
                pendingResult = null;
                if (result != null) {
                    result.success(reply);
                }
                finish();
            }
        });
    }
}
