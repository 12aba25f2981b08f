/*
 * Answers a base class's five int queries from a CarouselLayoutManager, choosing one formula set
 * by mode. Mode 0 has its own answers and every other mode shares a second set. The constructor
 * also derives the value it passes to the superclass from the mode.
 */
package app.carousel;

import androidx.recyclerview.widget.U_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetHelper extends A0.b_2 {
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffsetHelper(CarouselLayoutManager manager, int i) {
        // Only mode 1 sends 0 to the superclass. Any other mode, including 0, sends 1.
        super(i == 1 ? 0 : 1);
        this.mode = i;
        this.layoutManager = manager;
    }

    @Override
    public final int b() {
        // Mode 0 returns o unchanged, and other modes subtract E() from it. For example, o=1000
        // and E()=40 give 960.
        switch (mode) {
            case 0:
                return this.layoutManager.o;
            default:
                U_2 manager = this.layoutManager;
                return manager.o - manager.E();
        }
    }

    @Override
    public final int c() {
        switch (mode) {
            case 0:
                return layoutManager.F();
            default:
                return 0;
        }
    }

    @Override
    public final int d() {
        switch (mode) {
            case 0:
                U_2 progressiveFade = this.layoutManager;
                // Mode 0 subtracts G() from n, while other modes return n directly.
                return progressiveFade.n - progressiveFade.G();
            default:
                return this.layoutManager.n;
        }
    }

    @Override
    public final int e() {
        switch (mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager transparent = this.layoutManager;
                // Only non-zero modes consult H0(): true yields n and false yields 0. Mode 0
                // always yields 0.
                if (transparent.H0()) {
                    return transparent.n;
                }
                return 0;
        }
    }

    @Override
    public final int f() {
        switch (mode) {
            case 0:
                return 0;
            default:
                return layoutManager.H();
        }
    }
}
