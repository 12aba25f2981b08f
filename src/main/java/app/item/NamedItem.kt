/*
 * Base class for named items holding a selected flag, an optional ItemGroup parent and a
 * timestamp; subclasses implement run.
 */
package app.item

import okhttp3.internal.concurrent.TaskQueue as ItemGroup

abstract class NamedItem(
    val name: String,
    val selected: Boolean
) {

    var parent: ItemGroup? = null

    var timestamp: Long = -1

    /**
     * Final, so every subclass's string form is exactly its name.
     */
    final override fun toString() = name

    abstract fun run(): Long
}
