package app.account

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class MetaInitDependencies(
    val repository: CommonRepositoryImpl,
    val preferenceHelper: PreferenceHelper
) {
    /** Emits the steps of a page of the home feed of [type]: loading, then success or error. */
    operator fun invoke(type: String, offset: String?, limit: Int?) = flow { FetchMetaInit(this@MetaInitDependencies, type, offset, limit).invoke(this) }
}
