package app.image

/**
 * The flag emoji of a language tag's country ("pt_BR" -> 🇧🇷); a tag without a country ("en") is this
 * build's, India ("IN" in AppUtils.languageTag) -> 🇮🇳. Each letter becomes its regional indicator symbol.
 */
val String.countryFlagEmoji: String
    get() = substringAfter('_', "IN").uppercase().filter { it in 'A'..'Z' }.take(2)
        .map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }
        .joinToString("")
