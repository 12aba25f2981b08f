package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class OtpRepositoryHolder
constructor(
    val repository: CommonRepositoryImpl
) {
    /** Emits the steps of an OTP request for [phone]: loading, then success or error. */
    operator fun invoke(phone: String, country: String) = flow { SendOtpFlow(phone, country, this@OtpRepositoryHolder).invoke(this) }
}
