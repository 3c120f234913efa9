/*
 * Robolectric tests that drive MainActivity's channels through Reply.call. Two tests cover a
 * camera capture. One answers with the path of the non-empty file the camera app wrote through the
 * content URI. The other, cancelled, answers null once and deletes the file. A third test fills
 * <cache>/media with files and checks that the cache channel reports their total size, then clears
 * both the bytes and the key folders.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraCacheTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs the activity through onCreate, so every channel has its handler before the
        // first call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void takePhotoAnswersThePathTheCameraAppWrote() throws IOException {
        // The first takePhoto stays pending, and a second one made while it waits is answered
        // "busy".
        Reply reply = Reply.call(activity, "xz/camera", "takePhoto", null);
        assertEquals("busy", Reply.call(activity, "xz/camera", "takePhoto", null).code());
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera app writes its JPEG through the given content URI.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        // The capture intent carries the content URI that FileUriProvider serves; writing through
        // it lands in <cache>/camera.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream out = activity.getContentResolver().openOutputStream(output);
        out.write(jpeg);
        out.close();
        // Delivering RESULT_OK runs onActivityResult, which answers with the photo's path because
        // the file is not empty.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        File photo = new File((String) reply.value());
        assertEquals(new File(activity.getCacheDir(), "camera"), photo.getParentFile());
        assertArrayEquals(jpeg, Files.readAllBytes(photo.toPath()));
        assertNull(activity.pendingCameraResult);
    }

    @Test
    public void cancelledCaptureAnswersNullAndDropsTheFile() {
        Reply reply = Reply.call(activity, "xz/camera", "takePhoto", null);
        File photo = activity.pendingPhotoFile;
        // A cancelled result runs onActivityResult's other branch: one null answer, the capture
        // file deleted and both pending fields cleared.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, reply.count);
        assertNull(reply.value());
        assertFalse(photo.exists());
        assertNull(activity.pendingPhotoFile);
    }

    /**
     * Writes length zero-valued bytes to <cache>/media/<key>/<name>, the layout that CacheManager
     * scans.
     */
    private void cacheFile(String key, String name, int length) throws IOException {
        File dir = new File(activity.getCacheDir(), "media/" + key);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(new byte[length]);
        out.close();
    }

    @Test
    public void sizeAndClearOfTheMediaCache() throws IOException {
        cacheFile("song", "0.bin", 100);
        cacheFile("song", "1.bin", 20);
        cacheFile("clip", "0.bin", 3);
        // 100 + 20 + 3 = 123 bytes, across the keys "song" and "clip".
        assertEquals(123L, Reply.call(activity, "xz/cache", "size", null).value());

        // After clear, both the reported size and the folder listing must be empty, so clearing
        // has to delete the files and their key folders, not only reset the index.
        assertNull(Reply.call(activity, "xz/cache", "clear", null).value());
        assertEquals(0L, Reply.call(activity, "xz/cache", "size", null).value());
        assertEquals(0, new File(activity.getCacheDir(), "media").list().length);
    }
}
