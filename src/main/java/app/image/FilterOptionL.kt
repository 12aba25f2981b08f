/*
 * Declares one shared AppEnumBase instance; everything it has comes from AppEnumBase.
 */
package app.image

object FilterOptionL : AppEnumBase()
