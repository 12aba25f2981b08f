package app.effect;

import com.zendebex.effectsdk.view.BEFView;
import com.zendebex.effectsdk.view.ViewControllerInterface;

public final class ViewStringTask implements Runnable {
    public final int mode;
    public final BEFView view;
    public final String first;
    public final String second;

    public ViewStringTask(BEFView view, String first, String second, int mode) {
        this.mode = mode;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final BEFView view = this.view;
                if (view.getNativeInited()) {
                    ViewControllerInterface.m(view.a, this.first, this.second);
                    return;
                }
                return;
            default:
                final BEFView target = this.view;
                if (target.getNativeInited()) {
                    ViewControllerInterface.l(target.a, this.first, this.second);
                    return;
                }
                return;
        }
    }
}
