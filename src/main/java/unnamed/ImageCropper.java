/*
 * On a worker thread, decodes the source image and maps the requested rectangle from the caller's
 * imgW x imgH space onto the bitmap's real pixels. It cuts that rectangle out, scales the cut to
 * exactly outW x outH, and saves it as a quality-90 JPEG under a fresh temp name in <cache
 * dir>/crop. The reply is the new file's path, or "crop_failed" with a message when decoding or
 * writing fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.xiazou.xiazou.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cuts a rectangle, given in an imgW x imgH space, out of an image file, scales it to outW x outH
 * and writes it as a JPEG to a new file in the cache folder "crop"; the reply is that file's path.
 */
public final class ImageCropper extends MainThreadWorker {
    private final String srcPath;
    private final int imgW;
    private final int imgH;
    private final double left;
    private final double top;
    private final double cropW;
    private final double cropH;
    private final int outW;
    private final int outH;

    public ImageCropper(String srcPath, MainActivity activity, int imgW, int imgH, double left, double top,
                        double cropW, double cropH, int outW, int outH, MethodResult result) {
        super(activity, result, "crop_failed");
        this.srcPath = srcPath;
        this.imgW = imgW;
        this.imgH = imgH;
        this.left = left;
        this.top = top;
        this.cropW = cropW;
        this.cropH = cropH;
        this.outW = outW;
        this.outH = outH;
    }

    @Override
    Object work() throws IOException {
        // decodeFile returns null, rather than throwing, for a missing or undecodable file.
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            throw new IOException("无法读取图片 " + srcPath);
        }
        // The rectangle is scaled to the decoded bitmap's real size and kept inside it.
        double scaleX = source.getWidth() / (double) imgW;
        double scaleY = source.getHeight() / (double) imgH;
        // For a 4000x3000 bitmap measured as 1000x750, both scales are 4, so left 100 and top 50
        // give x = 400 and y = 200; x and y stay on a pixel inside the bitmap.
        int x = MathUtils.clamp((int) Math.round(left * scaleX), 0, source.getWidth() - 1);
        int y = MathUtils.clamp((int) Math.round(top * scaleY), 0, source.getHeight() - 1);
        // w and h are at least 1 and never run past the right or bottom edge. cropW 500 gives w =
        // 2000, within 4000 - 400; but with left 990 and cropW 50, x = 3960 and w drops from 200
        // to 40.
        int w = MathUtils.clamp((int) Math.round(cropW * scaleX), 1, source.getWidth() - x);
        int h = MathUtils.clamp((int) Math.round(cropH * scaleY), 1, source.getHeight() - y);
        // Scaling ignores the cut's aspect ratio, so a 2000x1600 cut with outW = outH = 500 comes
        // out squeezed sideways.
        Bitmap cut = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, x, y, w, h), outW, outH, true);
        File dir = new File(activity.getCacheDir(), "crop");
        dir.mkdirs();
        // createTempFile always creates a new file, so an earlier crop is never overwritten.
        File file = File.createTempFile("crop_", ".jpg", dir);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(jpeg(cut));
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
