package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

// Holds the repository used for the FCM token update
class FcmRepositoryHolder(val repository: CommonRepositoryImpl)
