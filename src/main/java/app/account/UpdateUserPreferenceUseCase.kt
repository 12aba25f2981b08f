package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

/** Holds the repository that saves a user preference (`config/{preferenceType}`) for the image editor. */
class UpdateUserPreferenceUseCase(val repository: CommonRepositoryImpl)
