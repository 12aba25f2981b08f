/*
 * Declares one shared AppEnumBase instance; it adds no members or overrides.
 */
package app.image

object FilterOptionE : AppEnumBase()
