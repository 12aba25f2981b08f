package app.beforeafter

/** The view that shows the slider's images and hears when loading them ended. */
interface SliderHost {
    fun onImagesLoaded(success: Boolean)
}
