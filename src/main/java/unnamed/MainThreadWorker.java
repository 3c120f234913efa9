/*
 * Base class of the worker jobs. run calls work on whatever thread runs the job. It then posts to
 * the main thread either result.success with the value or, through fail, result.error with
 * errorCode and the exception's message. Subclasses use activity for context and files, and jpeg
 * to encode bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

import cn.xiazou.xiazou.MainActivity;

import java.io.ByteArrayOutputStream;

/**
 * A worker thread's job that replies exactly once, on the main thread: with what {@link #work()}
 * gives, or with the error code and the failure's message.
 */
abstract class MainThreadWorker implements Runnable {
    final MainActivity activity;
    private final MethodResult result;
    private final String errorCode;

    MainThreadWorker(MainActivity activity, MethodResult result, String errorCode) {
        this.activity = activity;
        this.result = result;
        this.errorCode = errorCode;
    }

    abstract Object work() throws Exception;

    @Override
    public void run() {
        final Object value;
        try {
            // Any Exception from work, checked or runtime, becomes the error reply; a
            // ClassCastException from a bad argument is one example, and its message may be null.
            value = work();
        } catch (Exception e) {
            fail(errorCode, e.getMessage());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                result.success(value);
            }
        });
    }

    /**
     * Package-private so that a subclass can reply an error with its own code instead of running
     * work, as ThumbnailLoader does below API 29.
     */
    final void fail(final String code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // details is always null.
                result.error(code, message, null);
            }
        });
    }

    /** The bitmap as JPEG bytes, quality 90. */
    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; the array holds the whole compressed image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
