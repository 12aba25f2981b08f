package app.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import crashshield.CrashShield;
import dispatch.DispatchTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final HashMap registry = new HashMap<>();

    public final WeakReference<Activity> activityRef;
    public final Handler mainHandler;
    public final AtomicBoolean pending;

    public ActivityLayoutListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
        mainHandler = new Handler(Looper.getMainLooper());
        pending = new AtomicBoolean(false);
    }

    @Override
    public final void onGlobalLayout() {
        if (CrashShield.isCrashing(this)) return;
        try {
            postLayoutCheck();
        } catch (final Throwable th) {
            CrashShield.handle(th, this);
        }
    }

    public final void postLayoutCheck() {
        if (CrashShield.isCrashing(this)) return;
        try {
            DispatchTask e = new DispatchTask(5, this);
            // Run directly on the main thread, otherwise hand over to it
            if (Thread.currentThread() == Looper.getMainLooper().getThread())
                e.run();
            else
                mainHandler.post(e);
        } catch (final Throwable th) {
            CrashShield.handle(th, this);
        }
    }
}
