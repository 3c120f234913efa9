package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public final class FileUriProvider extends ContentProvider {
    public static Uri getUri(Context context, String authority, File file) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }
}
