/*
 * Serializable holder of twelve nullable color ints, each left null until it is assigned.
 */
package com.talreria.android.data.model

import java.io.Serializable

/**
 * Six swatch colors, light, plain and dark of vibrant and muted, come first, then a title text
 * color for each in the same order.
 */
data class PaletteColors(
    var lightVibrantColor: Int? = null,
    var vibrantColor: Int? = null,
    var darkVibrantColor: Int? = null,
    var lightMutedColor: Int? = null,
    var mutedColor: Int? = null,
    var darkMutedColor: Int? = null,
    var lightVibrantTitleTextColor: Int? = null,
    var vibrantTitleTextColor: Int? = null,
    var darkVibrantTitleTextColor: Int? = null,
    var lightMutedTitleTextColor: Int? = null,
    var mutedTitleTextColor: Int? = null,
    var darkMutedTitleTextColor: Int? = null
): Serializable
