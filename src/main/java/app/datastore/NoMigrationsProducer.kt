/*
 * Supplies a migrations factory that ignores its Context and always returns an empty list.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

val NoMigrationsProducer: (Context) -> List<DataMigration<Preferences>> = { emptyList() }
