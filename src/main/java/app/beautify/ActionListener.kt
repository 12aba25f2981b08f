package app.beautify

/** Told when a save step is done; [action] 3: the image is saved. */
fun interface ActionListener {
    fun onAction(action: Int)
}
