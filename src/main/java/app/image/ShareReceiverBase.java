/*
 * Injects dependencies into a ShareBroadcastReceiver on its first broadcast. onReceive fetches the
 * singleton component from the context, casts this object to ShareBroadcastReceiver, and sets its
 * analytics and preference fields from two component providers. Double-checked locking on a
 * volatile flag means injection runs once, even when broadcasts arrive at the same time.
 */
package app.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsTracker;
import com.talreria.android.data.local.PreferenceHelper;
import com.talreria.android.presentation.util.ShareBroadcastReceiver;
import di.SingletonComponentImpl;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ShareReceiverBase extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The volatile read lets later calls skip the lock. The second check inside handles two
        // threads that both saw false.
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    // Both casts assume this object is a ShareBroadcastReceiver and the component
                    // is a SingletonComponentImpl; anything else throws ClassCastException.
                    ShareReceiverEntryPoint hiltEntryPoint = (ShareReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    ShareBroadcastReceiver receiver = (ShareBroadcastReceiver) UnsafeCasts.unsafeCast(this);
                    SingletonComponentImpl component = (SingletonComponentImpl) hiltEntryPoint;
                    receiver.cleverTapUtil = (AnalyticsTracker) component.provider0.get();
                    receiver.preferencesHelper = (PreferenceHelper) component.provider1.get();
                    // Set only after both fields are assigned, so a thread that reads true through
                    // the volatile flag also sees the injected values.
                    this.injected = true;
                }
            }
        }
    }
}
