/*
 * From API 29, asks the content resolver for an item's thumbnail near w x h and replies its JPEG
 * bytes. Audio ids are looked up in the audio collection, other ids in the external Files
 * collection. Below API 29 it replies "unsupported" without running work, and any failure replies
 * "thumb_error".
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import cn.xiazou.xiazou.MainActivity;

import java.io.IOException;

/** The media store's thumbnail of an item, as JPEG bytes. */
public final class ThumbnailLoader extends MainThreadWorker {
    private final boolean isAudio;
    private final long assetId;
    private final int w;
    private final int h;

    public ThumbnailLoader(MainActivity activity, boolean isAudio, long assetId, int w, int h, MethodResult result) {
        super(activity, result, "thumb_error");
        this.isAudio = isAudio;
        this.assetId = assetId;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        // loadThumbnail exists only from API 29, so the version check must come before super.run
        // reaches work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            fail("unsupported", "系统版本过低");
        } else {
            super.run();
        }
    }

    @Override
    Object work() throws IOException {
        Uri collection = isAudio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
        Uri uri = ContentUris.withAppendedId(collection, assetId);
        // The Size is the wanted size; the bitmap that comes back may differ from it.
        return jpeg(activity.getContentResolver().loadThumbnail(uri, new Size(w, h), null));
    }
}
