/*
 * Sealed AppEnums subtype, separate from AppEnumBase, that FilterOptionC extends as a singleton
 * case.
 */
package app.image

import com.talreria.android.presentation.util.AppEnums

sealed class AppEnumVariantBase : AppEnums() {

}
