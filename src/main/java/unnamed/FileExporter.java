package unnamed;

import cn.xiazou.xiazou.MainActivity;

public final class FileExporter implements Runnable {
    public FileExporter(MainActivity activity, String name, String mime, MethodResult result, String content) {
        throw new UnsupportedOperationException("see the [gnss-export] issue");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("see the [gnss-export] issue");
    }
}
