package unnamed;

import cn.xiazou.xiazou.MainActivity;

import java.util.List;

public final class ThumbnailLoader implements Runnable {
    public ThumbnailLoader(MainActivity activity, boolean isAudio, long assetId, int w, int h, MethodResult result) {
        throw new UnsupportedOperationException("see the [media] issue");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("see the [media] issue");
    }
}
