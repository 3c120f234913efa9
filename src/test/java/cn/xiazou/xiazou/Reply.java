/*
 * Plays the screens' side of a channel. call sends one MethodCall to a channel taken from
 * activity.channels, with a fresh Reply as the result, then idles the main looper. Answers can
 * arrive later, posted from worker threads to the main thread. So code() and value() keep idling
 * for up to ten seconds, until at least one answer has been counted.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import unnamed.MethodCall;
import unnamed.MethodResult;

/** Records what a channel answered, as the screens' side would receive it. */
final class Reply implements MethodResult {
    /**
     * Stored as the value when notImplemented is called; tests compare it by equality.
     */
    static final Object NOT_IMPLEMENTED = "notImplemented";

    /**
     * Number of answers received; value() requires exactly one.
     */
    int count;
    Object value;
    String code;
    String message;

    /** Sends one call on a channel of the started activity. */
    static Reply call(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // An unknown channel name gives null from the map and throws NullPointerException here.
        activity.channels.get(channel).onMethodCall(new MethodCall(method, arguments), reply);
        // Runs whatever the call posted to the main thread, so answers made there arrive before
        // call returns.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** A map argument of the keys and values given in turn. */
    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Keys sit at even positions with their values after them, and a repeated key keeps its
        // last value. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Waits for a worker thread's reply, which comes on the main thread. */
    private void await() {
        long end = System.currentTimeMillis() + 10000;
        // Stops as soon as any answer is counted or ten seconds pass. After a timeout, value()
        // fails on the count check.
        while (count == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The error code of the answer, null when it succeeded. */
    String code() {
        await();
        return code;
    }

    /** The successful answer, failing on an error or on anything but one reply. */
    Object value() {
        await();
        // The failure message carries the error code and text, showing why the call failed.
        assertEquals("error " + code + ": " + message, null, code);
        // Also catches a second answer to the same call.
        assertEquals(1, count);
        return value;
    }

    @Override
    public void success(Object result) {
        count++;
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        count++;
        this.code = code;
        this.message = message;
    }

    @Override
    public void notImplemented() {
        count++;
        value = NOT_IMPLEMENTED;
    }

    @Override
    public String toString() {
        // Reads the fields as they stand, without waiting for an answer.
        return code != null ? "error " + code + ": " + message : String.valueOf(value);
    }
}
