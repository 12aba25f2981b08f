package app.account

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class UserCreator(
    val repository: CommonRepositoryImpl,
    val preferenceHelper: PreferenceHelper
) {
    /** Emits the steps of a new user with [phone] and [name]: loading, then success or error. */
    operator fun invoke(phone: String?, name: String?) = flow { UserCreationCall(this@UserCreator, phone, name).invoke(this) }
}
