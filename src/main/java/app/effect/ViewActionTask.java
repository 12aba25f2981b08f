package app.effect;

import com.zendebex.effectsdk.view.BEFView;
import com.zendebex.effectsdk.view.ViewControllerInterface;

public final class ViewActionTask implements Runnable {
    public final int mode;
    public final BEFView view;

    public ViewActionTask(BEFView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final BEFView view = this.view;
                if (!view.getNativeInited()) {
                    view.f();
                    break;
                } else {
                    ViewControllerInterface.h(view.a);
                    break;
                }
            default:
                this.view.c();
                break;
        }
    }
}
