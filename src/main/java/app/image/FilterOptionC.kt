/*
 * Declares one shared instance of AppEnumVariantBase that adds no members or overrides.
 */
package app.image

object FilterOptionC : AppEnumVariantBase()
