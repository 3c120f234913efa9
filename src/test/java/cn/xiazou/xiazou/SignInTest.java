/*
 * Tests xz/umverify. Agreeing to the privacy terms creates one verify helper, and accelerate logs
 * its outcome. The login-token call starts UmAuthTrampoline and answers only once that activity
 * has run.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void privacyAgreedBringsUpOneHelper() {
        assertEquals(Collections.singletonMap("ok", true), Reply.call(activity, "xz/umverify", "umPrivacyAgreed", null).value());
        // The same helper object comes back each time, so only one is created.
        assertSame(activity.getVerifyHelper(), activity.getVerifyHelper());
    }

    @Test
    public void accelerateLogsTheOutcome() {
        assertEquals(Collections.singletonMap("ok", true), Reply.call(activity, "xz/umverify", "umAccelerate", null).value());
        // The outcome is written under the log tag xiazouVerify and contains ok.
        assertTrue(ShadowLog.getLogsForTag("xiazouVerify").get(0).msg.contains("ok"));
    }

    @Test
    public void loginTokenComesBackThroughTheTrampoline() {
        Reply reply = Reply.call(activity, "xz/umverify", "umLoginToken", null);
        // No answer yet: the result is held until the trampoline runs.
        assertEquals(0, reply.count);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmAuthTrampoline.class.getName(), started.getComponent().getClassName());

        // Building and setting up the trampoline from the captured intent runs it. It answers the
        // pending result, finishes itself and clears the static pendingResult.
        UmAuthTrampoline trampoline = Robolectric.buildActivity(UmAuthTrampoline.class, started).setup().get();
        Map<?, ?> answer = (Map<?, ?>) reply.value();
        assertEquals(true, answer.get("ok"));
        // The token must be a non-empty string.
        assertTrue(((String) answer.get("token")).length() > 0);
        assertTrue(trampoline.isFinishing());
        assertNull(UmAuthTrampoline.pendingResult);
    }
}
