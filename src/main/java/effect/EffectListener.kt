package effect

/** The screen an EffectManager works for: told when the engine pauses and when it is destroyed. */
interface EffectListener {
    fun onPause()

    fun onDestroy()
}
