/*
 * Shows a screen asking for the notification permission on API 33 and above, logs analytics and
 * leaves once the permission is granted. The resumedOnce flag links the callbacks: onCreate checks
 * it before the permission check task, and onResume skips logging on the first resume and sets the
 * flag last. Both permission callbacks log an outcome and then always leave through the back-press
 * dispatcher.
 */
package com.talreria.android.presentation.ui.android13;

import logging.Logger;

import app.ui.ViewUtils;

import logging.LoggerHolder;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwnerKt;

import gallery.ContextAvailableListener;
import app.image.AppUtils;
import app.image.PermissionUtils;
import app.quotes.databinding.TextImageBinding;

import com.talreria.android.presentation.core.base.BaseActivity;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import permission.LifecycleCollector;
import permission.PermissionActivity;
import permission.PermissionCheckTask;
import permission.PermissionContract;
import permission.ViewClickListener;

/**
 * Android13NotificationActivity - Request POST_NOTIFICATIONS permission
 *
 * On Android 13 (API 33) and above, apps must explicitly request permission
 * to show notifications. This activity guides the user through granting it.
 *
 * Flow:
 * 1. onCreate → launch PermissionCheckTask unless the activity was already resumed
 * 2. Logs events for analytics (allowed, denied, ignored)
 * 3. On resume → logs whether the permission is granted and navigates back once it is
 */
@AndroidEntryPoint
public final class Android13NotificationActivity extends PermissionActivity {
    public static final int DEFAULT_VALUE;

    // Whether onResume was executed at least once
    public boolean resumedOnce;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Passes the permission contract to the base class and registers a context-available listener;
     * injected starts false.
     */
    public Android13NotificationActivity() {
        super(PermissionContract.INSTANCE);
        injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set only at the end of onResume, so the check task runs unless this instance
        // was already resumed.
        if (this.resumedOnce) {
            return;
        }
        AppUtils.runSafely(new PermissionCheckTask(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Log analytics on resumes after the first one
        if (this.resumedOnce) {
            if (Build.VERSION.SDK_INT >= 33 && PermissionUtils.isPermissionGranted(this, PermissionUtils.NOTIFICATION_PERMISSION)) {
                logEvent("Log", "Android 13 Notification Activity", null, "Android 13", "Notification Permission Granted");
            } else {
                logEvent("Log", "Android 13 Notification Activity", null, "Android 13", "Notification Permission Denied");
            }
        }
        // The screen closes itself once the permission is granted; below API 33 this block never
        // navigates.
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionUtils.isPermissionGranted(this, PermissionUtils.NOTIFICATION_PERMISSION)) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
        this.resumedOnce = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new collector coroutine starts on every onStart. The binding may be null, so each view
        // is wired only when it exists, with index 0 for the title and 1 for the icon.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifecycleCollector(this, null));
        TextImageBinding it = (TextImageBinding) this.binding;
        if (it != null) {
            AppCompatTextView title = it.title;
            if (title != null) {
                ViewClickListener viewClickListener = new ViewClickListener(this, 0);
                ViewUtils.setSafeClickListener(title, viewClickListener);
            }
        }
        TextImageBinding it2 = (TextImageBinding) this.binding;
        if (it2 != null) {
            AppCompatImageView icon = it2.icon;
            if (icon != null) {
                ViewClickListener viewClickListener2 = new ViewClickListener(this, 1);
                ViewUtils.setSafeClickListener(icon, viewClickListener2);
            }
        }
    }

    /**
     * Called when the user allows notification permission.
     * Logs analytics and navigates back.
     */
    @Override
    public final void onNotificationPermissionAllowed() {
        // Logs entry, records an Allowed event, then leaves the screen.
        Logger logger = LoggerHolder.getLogger();
        Object[] args = new Object[] {};
        logger.getClass();
        Logger.enter(args);
        logEvent("Log", "Android 13 Notification Activity", null, "Allowed", "notificationPermission");
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Called when the permission is not granted.
     * Logs analytics for denial or inaction, then navigates back.
     */
    @Override
    public final void handleNotificationPermissionResult() {
        Logger logger = LoggerHolder.getLogger();
        Object[] args = new Object[] {};
        logger.getClass();
        Logger.enter(args);
        if (Build.VERSION.SDK_INT >= 33) {
            // Only two cases log Denied and raise the stored count: count 0 with the rationale
            // shown (0 becomes 1), or count 1 with the rationale no longer shown (1 becomes 2).
            // Any other case, including every result once the count reaches 2, logs Ignored and
            // keeps the count.
            boolean retry = shouldShowRequestPermissionRationale(PermissionUtils.NOTIFICATION_PERMISSION);
            int denialCount = getPermissionPreferences().getNotificationPermissionDeniedCount();
            if (denialCount == 1 && !retry || denialCount == 0 && retry) {
                logEvent("Log", "Android 13 Notification Activity", null, "Denied", "notificationPermission");
                getPermissionPreferences().setNotificationPermissionDeniedCount(denialCount + 1);
            } else {
                logEvent("Log", "Android 13 Notification Activity", null, "Ignored", "notificationPermission");
            }
            // Exit is logged only on API 33 and above, while the back press below runs on every
            // version.
            Logger.exit();
        }
        getOnBackPressedDispatcher().onBackPressed();
    }
}
