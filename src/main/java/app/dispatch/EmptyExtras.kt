/*
 * Answers every key lookup with null, so it holds no extras.
 */
package app.dispatch

import androidx.lifecycle.viewmodel.CreationExtras.Key as ExtrasKey

object EmptyExtras : RequestHandler()
{
    override fun process(key: ExtrasKey<*>)
        : Any?
    {
        return null
    }
}
