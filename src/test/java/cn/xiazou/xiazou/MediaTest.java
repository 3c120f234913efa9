/*
 * Tests the media jobs of xz/device (loadThumb, readMediaHead, assetImage, videoFrames and
 * cropImage) and their bad_args answers. Inputs come from a minimal content provider under the
 * media authority, from streams registered on the shadowed ContentResolver, and from frames added
 * to ShadowMediaMetadataRetriever. Output images return as JPEG bytes or files. They are checked
 * by exact size and by centre colour within a tolerance, since JPEG is lossy.
 */
package cn.xiazou.xiazou;

import static cn.xiazou.xiazou.Reply.args;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A bitmap of one colour, so any pixel read back should show it.
     */
    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Size must match exactly, but the centre pixel only needs each of red, green and blue within
     * 16 of the expected value. That leaves room for JPEG's loss, for example 255 decoding as 250.
     */
    private static void assertSolid(Bitmap bitmap, int w, int h, int color) {
        assertEquals(w + "x" + h, bitmap.getWidth() + "x" + bitmap.getHeight());
        // Centre pixel by integer division, e.g. (10, 5) for a 20 x 10 bitmap.
        int pixel = bitmap.getPixel(w / 2, h / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 16
            && Math.abs(Color.green(pixel) - Color.green(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16);
    }

    /**
     * The channel answers JPEG as a byte array; any other type throws ClassCastException here.
     */
    private static Bitmap decode(Object jpeg) {
        return BitmapFactory.decodeByteArray((byte[]) jpeg, 0, ((byte[]) jpeg).length);
    }

    /** The media store's part: one file stands for any item; an insert adds item 1. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The file behind every opened uri. Tests set it before a call and read it afterwards.
         */
        static File file;
        /**
         * The uri of the last openFile, showing which collection and id the channel asked for.
         */
        static Uri asked;
        /**
         * The values of the last insert, e.g. the display name and MIME type.
         */
        static ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/jpeg, whatever was inserted.
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            asked = uri;
            // parseMode turns r into read-only and w into write, create and truncate, so an export
            // writes to a freshly emptied file. Reading a missing file throws
            // FileNotFoundException.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null cursor: any query finds no rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Always id 1, appended to whatever uri was given.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Robolectric's decoder reads no file descriptor: it reads the file as a stream, as Android can. */
    @Implements(ImageDecoder.class)
    public static class ShadowFileDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) throws IOException {
            // Passes the descriptor to the stream decoder as a FileInputStream with a 16 KiB
            // buffer; the length argument is not used.
            return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 95 into the cache directory.
     */
    private File jpegFile(String name, Bitmap bitmap) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    @Test
    @Config(shadows = ShadowFileDecoder.class)
    public void loadThumbAnswersTheThumbnailAsJpeg() throws IOException {
        // A 32 x 24 green JPEG, served for whatever item the provider opens.
        MediaProvider.file = jpegFile("thumb.jpg", solid(32, 24, Color.GREEN));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Type 1 reads from the external Files collection, as the uri check against asset(7)
        // shows; type 2 reads Audio media, checked below.
        Bitmap thumb = decode(Reply.call(activity, "xz/device", "loadThumb", args("assetId", 7, "w", 32, "h", 24, "type", 1)).value());
        // The asked size equals the source size, so the thumbnail comes back 32 x 24.
        assertEquals("32x24", thumb.getWidth() + "x" + thumb.getHeight());
        assertEquals(asset(7), MediaProvider.asked);

        decode(Reply.call(activity, "xz/device", "loadThumb", args("assetId", 8, "w", 32, "h", 24, "type", 2)).value());
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 8), MediaProvider.asked);
    }

    /**
     * The uri of an asset id in the external Files collection, where readMediaHead and assetImage
     * streams are registered.
     */
    private static Uri asset(long id) {
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
    }

    @Test
    public void readMediaHeadAnswersTheFirstBytes() {
        final byte[] bytes = "0123456789".getBytes();
        // A supplier gives a fresh stream on each open, so the same asset can be read twice.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(asset(5), () -> new ByteArrayInputStream(bytes));
        // maxLen 4 gives the first four bytes; maxLen 64, beyond the 10 available, gives all ten.
        assertArrayEquals("0123".getBytes(), (byte[]) Reply.call(activity, "xz/device", "readMediaHead", args("assetId", 5, "maxLen", 4)).value());
        assertArrayEquals(bytes, (byte[]) Reply.call(activity, "xz/device", "readMediaHead", args("assetId", 5, "maxLen", 64)).value());
    }

    @Test
    public void assetImageAnswersAllBytesAndAMissingAssetFails() {
        // A large asset, so the answer must hold the whole stream, not just its head.
        byte[] bytes = new byte[200000];
        Arrays.fill(bytes, (byte) 7);
        // Unlike the supplier above, this one stream can be read only once.
        shadowOf(activity.getContentResolver()).registerInputStream(asset(9), new ByteArrayInputStream(bytes));
        assertArrayEquals(bytes, (byte[]) Reply.call(activity, "xz/device", "assetImage", args("assetId", 9)).value());
        // Id 10 has no registered stream, so opening it fails and the answer is read_error.
        assertEquals("read_error", Reply.call(activity, "xz/device", "assetImage", args("assetId", 10)).code());
    }

    @Test
    public void videoFramesAreScaledInTheGivenOrder() {
        String video = new File(activity.getCacheDir(), "v.mp4").getPath();
        // Frame times are in microseconds: red at 0, blue at 1,000,000 (1 s).
        ShadowMediaMetadataRetriever.addFrame(video, 0, solid(40, 20, Color.RED));
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, solid(40, 20, Color.BLUE));
        // Requested times are in milliseconds. 1000 ms finds the blue frame at 1,000,000 µs, 0
        // finds the red one, and 3000 finds none. Width 20 halves the 40 x 20 frames to 20 x 10,
        // keeping the ratio.
        List<?> frames = (List<?>) Reply.call(activity, "xz/device", "videoFrames", args("path", video, "times", Arrays.asList(1000, 0, 3000), "width", 20)).value();
        assertEquals(3, frames.size());
        assertSolid(decode(frames.get(0)), 20, 10, Color.BLUE);
        assertSolid(decode(frames.get(1)), 20, 10, Color.RED);
        // A time without a frame gives null in its slot rather than being dropped, so positions
        // still line up with the times asked.
        assertNull(frames.get(2));

        String broken = new File(activity.getCacheDir(), "broken.mp4").getPath();
        // Making the retriever throw for this source is answered with video_error.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken), new IllegalArgumentException("no video"));
        assertEquals("video_error", Reply.call(activity, "xz/device", "videoFrames", args("path", broken, "times", Arrays.asList(0), "width", 20)).code());
    }

    @Test
    public void cropImageScalesTheRectangleToTheRealImage() throws IOException {
        // 100 x 50: the left quarter red, the rest blue; the screens see it as 200 x 100.
        int[] pixels = new int[100 * 50];
        for (int i = 0; i < pixels.length; i++) {
            // i % 100 is the column: columns 0 to 24 are red, 25 to 99 blue.
            pixels[i] = i % 100 < 25 ? Color.RED : Color.BLUE;
        }
        File source = jpegFile("src.jpg", Bitmap.createBitmap(pixels, 100, 50, Bitmap.Config.ARGB_8888));
        // The rectangle is in screen units of 200 x 100, twice the real size. Left 0 and width 50
        // map to real columns 0 to 24, all red, and the output is 10 x 20.
        Map<String, Object> crop = args("srcPath", source.getPath(), "imgW", 200, "imgH", 100, "left", 0, "top", 0, "width", 50, "height", 100, "outW", 10, "outH", 20);
        String path = (String) Reply.call(activity, "xz/device", "cropImage", crop).value();
        // The cropped file is written into the crop folder of the cache directory.
        assertEquals(new File(activity.getCacheDir(), "crop"), new File(path).getParentFile());
        assertSolid(BitmapFactory.decodeFile(path), 10, 20, Color.RED);

        // Doubles are accepted as well as ints. Left 150 on the 200-wide screen is real column 75,
        // inside the blue part.
        crop.put("left", 150.0);
        crop.put("width", 100.0);
        assertSolid(BitmapFactory.decodeFile((String) Reply.call(activity, "xz/device", "cropImage", crop).value()), 10, 20, Color.BLUE);
    }

    @Test
    public void mediaJobsRejectMissingArguments() {
        // Each call lacks something the job needs. readMediaHead and assetImage have no asset id,
        // loadThumb has w 0, videoFrames has no times, and cropImage has no left, top, outW or
        // outH.
        assertEquals("bad_args", Reply.call(activity, "xz/device", "readMediaHead", args()).code());
        assertEquals("bad_args", Reply.call(activity, "xz/device", "assetImage", args()).code());
        assertEquals("bad_args", Reply.call(activity, "xz/device", "loadThumb", args("assetId", 1, "w", 0, "h", 10)).code());
        assertEquals("bad_args", Reply.call(activity, "xz/device", "videoFrames", args("path", "v.mp4", "width", 10)).code());
        assertEquals("bad_args", Reply.call(activity, "xz/device", "cropImage", args("srcPath", "a.jpg", "imgW", 10, "imgH", 10, "width", 5, "height", 5)).code());
    }

}
