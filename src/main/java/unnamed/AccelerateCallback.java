/*
 * Logs the outcome of a pre-login request under the tag "xiazouVerify", at info level on success
 * and warning level on failure. Each line carries the kind given at construction; no caller gets a
 * reply.
 */
package unnamed;

import android.util.Log;

import com.umeng.umverify.listener.UMPreLoginResultListener;

/** The pre-login listener of umAccelerate: it logs the outcome. */
public final class AccelerateCallback implements UMPreLoginResultListener {
    private final int kind;

    public AccelerateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTokenSuccess(String vendor) {
        Log.i("xiazouVerify", "accelerate(" + kind + ") ok: " + vendor);
    }

    @Override
    public void onTokenFailed(String vendor, String message) {
        Log.w("xiazouVerify", "accelerate(" + kind + ") failed: " + vendor + " " + message);
    }
}
