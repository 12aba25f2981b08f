package app.effect;

import com.zendebex.effectsdk.view.BEFView;
import com.zendebex.effectsdk.view.ViewControllerInterface;

public final class ViewArrayTask implements Runnable {
    public final int mode;
    public final BEFView view;
    public final int count;
    public final int[] ids;
    public final float[] firstValues, secondValues;

    public ViewArrayTask(BEFView view, int[] ids, float[] firstValues, float[] secondValues, int count, int mode) {
        this.mode = mode;
        this.view = view;
        this.ids = ids;
        this.firstValues = firstValues;
        this.secondValues = secondValues;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ViewControllerInterface.q(this.view.a, this.count, this.ids, this.firstValues, this.secondValues);
                return;
            case 1:
                ViewControllerInterface.s(this.view.a, this.count, this.ids, this.firstValues, this.secondValues);
                return;
            default:
                ViewControllerInterface.r(this.view.a, this.count, this.ids, this.firstValues, this.secondValues);
                return;
        }
    }
}
