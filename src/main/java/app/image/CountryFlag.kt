package app.image

/** The flag emoji of a two-letter country code ("IN" -> 🇮🇳): each letter as its regional indicator symbol. */
val String.countryFlagEmoji: String
    get() = uppercase().filter { it in 'A'..'Z' }.take(2)
        .map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }
        .joinToString("")
