package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

// Holds the repository used for the image upload
class ImageRepositoryHolder(val repository: CommonRepositoryImpl)
