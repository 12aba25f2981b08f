package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class OrderCreator(val repository: CommonRepositoryImpl)
