package unnamed;

import cn.xiazou.xiazou.MainActivity;

import java.util.List;

public final class VideoFrameExtractor implements Runnable {
    public VideoFrameExtractor(String path, List times, int width, MainActivity activity, MethodResult result) {
        throw new UnsupportedOperationException("see the [media] issue");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("see the [media] issue");
    }
}
