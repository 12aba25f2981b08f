package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class UserRepositoryHolder
constructor(
    val repository: CommonRepositoryImpl
) {
    /** Emits the steps of the user with [phone]: loading, then success or error. */
    operator fun invoke(phone: String) = flow { FetchUserByPhone(this@UserRepositoryHolder, phone).invoke(this) }
}
