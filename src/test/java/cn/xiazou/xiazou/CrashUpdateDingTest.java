/*
 * Drives three channels. On xz/crash, a report is logged through the UMCrash class only after
 * start. On xz/update, start and stop control UpdateDownloadService and progress is posted as
 * notification 1003. On xz/ding, a message vibrates unless the ringer is silent. Each test builds
 * a fresh activity after XzApp.crashReportEnabled has been cleared.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashUpdateDingTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Set before the activity is built, so whatever setup reads sees it cleared. The
        // report-before-start test expects nothing to be logged until start is called.
        XzApp.crashReportEnabled = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Report arguments shaped like a Dart error: a frame with line and column, an
     * asynchronous-suspension marker, then a frame with a line only.
     */
    private static Map<String, Object> report(String name) {
        return Reply.args("name", name, "message", "Bad state: boom",
            "stack", "#0      Foo.bar (package:app/foo.dart:12:5)\n<asynchronous suspension>\n#1      main (package:app/main.dart:3)");
    }

    @Test
    public void reportAfterStartLogsTheParsedStack() {
        assertEquals(true, Reply.call(activity, "xz/crash", "start", null).value());
        assertEquals(true, Reply.call(activity, "xz/crash", "report", report("StateError")).value());
        String log = ShadowLog.getLogsForTag("UMCrash").get(0).msg;
        // The type comes first, then Log.getStackTraceString output, whose first line is the
        // throwable's class and message.
        assertTrue(log, log.startsWith("StateError: unnamed.CrashThrowable: Bad state: boom\n"));
        assertTrue(log, log.contains("at Foo.bar(package:app/foo.dart:12)\n\tat .main(package:app/main.dart:3)"));
        // The asynchronous-suspension marker line must not turn into a frame.
        assertFalse(log, log.contains("asynchronous"));

        // With an empty name, DartException is used as the type instead.
        assertEquals(true, Reply.call(activity, "xz/crash", "report", report("")).value());
        assertTrue(ShadowLog.getLogsForTag("UMCrash").get(1).msg.startsWith("DartException: "));
    }

    @Test
    public void reportBeforeStartSendsNothing() {
        // Without start the call answers false, and nothing reaches the log.
        assertEquals(false, Reply.call(activity, "xz/crash", "report", report("StateError")).value());
        assertTrue(ShadowLog.getLogsForTag("UMCrash").isEmpty());
    }

    @Test
    public void updateServiceStartsInTheForegroundAndStops() {
        Application app = activity.getApplication();
        assertEquals(true, Reply.call(activity, "xz/update", "start", null).value());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself. So the service is built from the
        // captured intent and given a start command (flags 0, start id 1) to check that it went to
        // the foreground with id 1003.
        ServiceController<UpdateDownloadService> service = Robolectric.buildService(UpdateDownloadService.class, started).create().startCommand(0, 1);
        assertEquals(1003, shadowOf(service.get()).getLastForegroundNotificationId());

        assertEquals(true, Reply.call(activity, "xz/update", "stop", null).value());
        assertEquals(UpdateDownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void progressIsClampedAndNeedsANumber() {
        // 130 is clamped to 100: the notification's bar sits at 100 and its text reads 100%.
        assertEquals(true, Reply.call(activity, "xz/update", "progress", 130).value());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1003);
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("100%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A string, even a numeric one, is refused with false rather than parsed.
        assertEquals(false, Reply.call(activity, "xz/update", "progress", "50").value());
    }

    @Test
    public void messageVibratesUnlessTheRingerIsSilent() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        Reply.call(activity, "xz/ding", "message", null).value();
        // Android vibration pattern: wait 0 ms, on 40 ms, off 60 ms, on 40 ms.
        assertArrayEquals(new long[]{0, 40, 60, 40}, shadowOf(vibrator).getPattern());

        // Clears the recorded vibration, so the second call can be seen not to vibrate.
        shadowOf(vibrator).reset();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Reply.call(activity, "xz/ding", "message", null).value();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
