/*
 * Declares one shared AppEnumBase instance that adds no members or overrides.
 */
package app.image

object FilterOptionH : AppEnumBase()
