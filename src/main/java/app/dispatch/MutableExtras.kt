/*
 * Copies another handler's entries at construction, empty by default, then serves lookups from and
 * writes into its own entries map.
 */
package app.dispatch

import androidx.lifecycle.viewmodel.CreationExtras.Key as ExtrasKey

class MutableExtras(initialExtras: RequestHandler) : RequestHandler()
{
    init
    {
        entries.putAll(initialExtras.entries)
    }

    constructor(
    ) : this(EmptyExtras)

    override fun process(key: ExtrasKey<*>)
        : Any?
    {
        return entries[key]
    }

    fun set(
        key: ExtrasKey<*>,
        value: Any?
    )
    {
        entries[key] = value
    }
}
