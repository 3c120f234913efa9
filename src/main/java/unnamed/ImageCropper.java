package unnamed;

import cn.xiazou.xiazou.MainActivity;

import java.util.List;

public final class ImageCropper implements Runnable {
    public ImageCropper(String srcPath, MainActivity activity, int imgW, int imgH, double left, double top, double cropW, double cropH, int outW, int outH, MethodResult result) {
        throw new UnsupportedOperationException("see the [media] issue");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("see the [media] issue");
    }
}
