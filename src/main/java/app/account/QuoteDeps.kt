package app.account

import app.analytics.AnalyticsTracker
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl

class QuoteDeps(val repository: CommonRepositoryImpl, val preferenceHelper: PreferenceHelper, val analyticsUtil: AnalyticsTracker)
