package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class DownloadedImageRepository(val repository: CommonRepositoryImpl)
