/*
 * On a worker thread, opens the video at path and, for each time in order, grabs the nearest sync
 * frame and scales it to the given width, keeping its aspect ratio. It replies with a list of JPEG
 * byte arrays the same length as times, with null where no frame came back. Failures reply
 * "video_error".
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import cn.xiazou.xiazou.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Frames of a video at the given times (ms), scaled to a width, as JPEG bytes; null where none. */
public final class VideoFrameExtractor extends MainThreadWorker {
    private final String path;
    private final List times;
    private final int width;

    public VideoFrameExtractor(String path, List times, int width, MainActivity activity, MethodResult result) {
        super(activity, result, "video_error");
        this.path = path;
        this.times = times;
        this.width = width;
    }

    @Override
    Object work() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            List<byte[]> frames = new ArrayList<byte[]>();
            for (Object time : times) {
                // Times arrive in milliseconds and getFrameAtTime takes microseconds, so 1500
                // becomes 1500000. Each element must be a Number, and OPTION_CLOSEST_SYNC may pick
                // a frame away from the exact time.
                Bitmap frame = retriever.getFrameAtTime(((Number) time).longValue() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    frames.add(null);
                } else {
                    // A 1920x1080 frame at width 480 gets height 1080 * 480 / 1920 = 270; the max
                    // with 1 keeps a very wide frame from getting height 0.
                    int height = Math.max(1, Math.round(frame.getHeight() * (float) width / frame.getWidth()));
                    frames.add(jpeg(Bitmap.createScaledBitmap(frame, width, height, true)));
                }
            }
            return frames;
        } finally {
            // The retriever is released even when setDataSource or a frame grab throws.
            retriever.release();
        }
    }
}
