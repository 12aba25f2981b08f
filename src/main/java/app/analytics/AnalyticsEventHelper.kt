package app.analytics

import com.talreria.android.data.local.PreferenceHelper

class AnalyticsEventHelper(
    val analyticsUtil: AnalyticsTracker,
    val preferenceHelper: PreferenceHelper
)
