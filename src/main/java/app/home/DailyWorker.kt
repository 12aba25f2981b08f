package app.home

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.account.UserDeps
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.presentation.util.parsing.Status
import dagger.hilt.EntryPoints
import di.SingletonComponentImpl
import kotlinx.coroutines.flow.last

/**
 * The periodic Home work (scheduled by [HomeFragmentAction] kind 9, on a network): refreshes the
 * signed-in user from the server, as Home does on screen, so premium state stays current while the
 * app is closed. A failed fetch is retried by WorkManager.
 */
class DailyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = EntryPoints.get(applicationContext, SingletonComponentImpl::class.java)
        val preferences = component.provider1.get() as PreferenceHelper
        val userId = preferences.signedInUser?.userId ?: return Result.success()
        val result = (component.provider22.get() as UserDeps).invoke("$userId").last()
        val user = result.data?.data
        if (result.status != Status.SUCCESS || user == null) return Result.retry()
        preferences.signedInUser = user
        return Result.success()
    }
}
