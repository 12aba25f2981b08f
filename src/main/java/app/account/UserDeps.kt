package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class UserDeps(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the user [userId]: loading, then success or error. */
    operator fun invoke(userId: String) = flow { UserFetch(this@UserDeps, userId).invoke(this) }
}
