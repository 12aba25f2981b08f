package app.account

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl

class ExperimentalConfigDependencies(
    val repository: CommonRepositoryImpl,
    val preferenceHelper: PreferenceHelper
)
