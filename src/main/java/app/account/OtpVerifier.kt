package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class OtpVerifier(val repository: CommonRepositoryImpl)
