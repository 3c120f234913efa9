/*
 * On a worker thread, inserts a Downloads item with the given display name and MIME type, writes
 * the text into it as UTF-8, and replies with the item's URI string. Any failure replies the error
 * code "export_failed" with the exception's message.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import cn.xiazou.xiazou.MainActivity;

import java.io.IOException;
import java.io.OutputStream;

/** Saves text in the media store's Downloads (API 29+); the reply is the new item's URI. */
public final class FileExporter extends MainThreadWorker {
    private final String name;
    private final String mime;
    private final String content;

    public FileExporter(MainActivity activity, String name, String mime, MethodResult result, String content) {
        super(activity, result, "export_failed");
        this.name = name;
        this.mime = mime;
        this.content = content;
    }

    @Override
    Object work() throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // MediaStore.Downloads exists only from API 29.
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        // insert gives null when the provider refuses the row; throwing an IOException turns that
        // into MainThreadWorker's error reply with this message.
        if (uri == null) {
            throw new IOException("无法创建 " + name);
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            throw new IOException("无法写入 " + uri);
        }
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            // The stream is closed even when the write throws.
            out.close();
        }
        return uri.toString();
    }
}
