package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

/**
 * Holder for user config repository
 */
class UserConfigRepoHolder(
    val repository: CommonRepositoryImpl
) {
    /** Emits the steps of the user configuration: loading, then success or error. */
    operator fun invoke() = flow { UserConfigCoroutine(this@UserConfigRepoHolder).invoke(this) }
}
