package app.render

/** The effects render pipeline as the beautification steps drive it: set an effect's intensity, release it. */
interface Disposable {
    /** Sets [key] of the effect in [folder] to [value] (0..1). */
    fun applyParameter(folder: String?, key: String?, value: Float)

    fun dispose()
}
