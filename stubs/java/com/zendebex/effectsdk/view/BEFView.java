package com.zendebex.effectsdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the effects SDK's GL view (com.zendebex.effectsdk.view, not served by any repository). There is no
 * native renderer: the view never reports itself initialised, and queued events just wait in {@link #g}.
 */
public class BEFView extends GLSurfaceView {
    /** Handle of the native controller; 0 as there is none. */
    public long a;
    /** Events queued for the render thread. */
    public final List<Runnable> g = new ArrayList<>();

    public BEFView(Context context) {
        super(context);
    }

    public boolean getNativeInited() {
        return false;
    }

    /** Starts the native controller; the stand-in has none to start. */
    public void f() {}

    /** Releases the native controller. */
    public void c() {}
}
