/*
 * Property delegate that creates one Preferences DataStore per delegate instance on first read and
 * returns that same store on every later read. Creation uses double-checked locking: the volatile
 * field is read without the lock, then rechecked inside it, so concurrent first reads build only
 * one store. storeFactory goes in as the corruption handler, and both the migrations and the store
 * file, named by name, come from the application context.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

class PreferencesDataStoreDelegate(
    private val name: String,
    private val storeFactory: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) {
    private val lock = Any()

    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                // The application context is used instead of thisRef, so the cached store captures
                // no shorter-lived Context.
                val applicationContext = thisRef.applicationContext
                cachedDataStore = PreferenceDataStoreFactory.create(
                    storeFactory,
                    produceMigrations(applicationContext),
                    scope
                ) { applicationContext.preferencesDataStoreFile(name) }
            }

            cachedDataStore!!
        }
    }
}
