/*
 * Reads up to maxLen leading bytes of a media store item, looked up by id in the external Files
 * collection. The worker form replies with the bytes or "read_error", and the static read is
 * shared with AssetImageLoader.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import cn.xiazou.xiazou.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads the first maxLen bytes of a media store item. */
public final class MediaHeadReader extends MainThreadWorker {
    private final long assetId;
    private final int maxLen;

    public MediaHeadReader(long assetId, MainActivity activity, int maxLen, MethodResult result) {
        super(activity, result, "read_error");
        this.assetId = assetId;
        this.maxLen = maxLen;
    }

    @Override
    Object work() throws IOException {
        return read(activity, assetId, maxLen);
    }

    /** Up to maxLen first bytes of the media store's item assetId. */
    static byte[] read(Context context, long assetId, int maxLen) throws IOException {
        // The id is appended to the Files collection rather than to a per-type collection.
        Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), assetId);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Each read asks only for the bytes still allowed, so with maxLen 10000 it asks for
            // 8192, then 1808, then stops on size. The loop also ends when read returns 0 or -1,
            // which gives fewer bytes for a short item; a maxLen of 0 reads nothing.
            while (out.size() < maxLen && (n = in.read(buffer, 0, Math.min(buffer.length, maxLen - out.size()))) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
