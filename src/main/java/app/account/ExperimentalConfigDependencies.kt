package app.account

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class ExperimentalConfigDependencies(
    val repository: CommonRepositoryImpl,
    val preferenceHelper: PreferenceHelper
) {
    /** Emits the steps of the experimental configs: loading, then success or error. */
    operator fun invoke() = flow { FetchExperimentalConfigs(this@ExperimentalConfigDependencies).invoke(this) }
}
