package app.effect;

import com.zendebex.effectsdk.view.BEFView;
import com.zendebex.effectsdk.view.ViewControllerInterface;

public final class ViewBytesTask implements Runnable {
    public final BEFView view;
    public final String name;
    public final byte[] data;
    public final int first;
    public final int second;

    public ViewBytesTask(BEFView view, String name, byte[] data, int first, int second) {
        this.view = view;
        this.name = name;
        this.data = data;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final BEFView view = this.view;
        if (view.getNativeInited()) {
            ViewControllerInterface.n(view.a, this.name, this.data, this.first, this.second);
        }
    }
}
