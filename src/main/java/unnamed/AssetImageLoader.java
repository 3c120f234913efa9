/*
 * On a worker thread, reads a whole media store item by calling MediaHeadReader.read with
 * Integer.MAX_VALUE as the byte limit; a failure replies "read_error".
 */
package unnamed;

import cn.xiazou.xiazou.MainActivity;

import java.io.IOException;

/** Reads all bytes of a media store item. */
public final class AssetImageLoader extends MainThreadWorker {
    private final long assetId;

    public AssetImageLoader(long assetId, MainActivity activity, MethodResult result) {
        super(activity, result, "read_error");
        this.assetId = assetId;
    }

    @Override
    Object work() throws IOException {
        return MediaHeadReader.read(activity, assetId, Integer.MAX_VALUE);
    }
}
