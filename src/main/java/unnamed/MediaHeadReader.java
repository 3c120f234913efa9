package unnamed;

import cn.xiazou.xiazou.MainActivity;

import java.util.List;

public final class MediaHeadReader implements Runnable {
    public MediaHeadReader(long assetId, MainActivity activity, int maxLen, MethodResult result) {
        throw new UnsupportedOperationException("see the [media] issue");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("see the [media] issue");
    }
}
