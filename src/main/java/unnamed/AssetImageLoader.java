package unnamed;

import cn.xiazou.xiazou.MainActivity;

import java.util.List;

public final class AssetImageLoader implements Runnable {
    public AssetImageLoader(long assetId, MainActivity activity, MethodResult result) {
        throw new UnsupportedOperationException("see the [media] issue");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("see the [media] issue");
    }
}
