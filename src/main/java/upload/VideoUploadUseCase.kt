package upload

import app.analytics.AnalyticsTracker
import app.fcm.NotificationBuilder
import com.amplitude.android.Amplitude
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.TimestampRepository

/**
 * The app-wide video upload dependencies the DI builds once (SwitchingProvider) and the Application
 * keeps (TalreRia.workConfiguration): the upload helper, the session, the notifications and analytics.
 */
class VideoUploadUseCase(
    val videoUploadHelper: VideoUploadHelper,
    val preferenceHelper: PreferenceHelper,
    val notificationBuilder: NotificationBuilder,
    val analyticsTracker: AnalyticsTracker,
    val timestampRepository: TimestampRepository,
    val amplitude: Amplitude
)
