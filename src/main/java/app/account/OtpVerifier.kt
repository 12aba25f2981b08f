package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class OtpVerifier(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the check of [otp] for [phone]: loading, then success or error. */
    operator fun invoke(phone: String?, country: String?, otp: String?, bucketId: String?) = flow { OtpVerificationCall(phone, country, otp, bucketId, this@OtpVerifier).invoke(this) }
}
