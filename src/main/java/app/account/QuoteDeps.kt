package app.account

import app.analytics.AnalyticsTracker
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class QuoteDeps(val repository: CommonRepositoryImpl, val preferenceHelper: PreferenceHelper, val analyticsUtil: AnalyticsTracker) {
    /** Emits the steps of the quote categories: loading, then success or error. */
    operator fun invoke() = flow { QuoteCategoriesFetch(this@QuoteDeps).invoke(this) }
}
