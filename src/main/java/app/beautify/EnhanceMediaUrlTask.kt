/*
 * Passes mediaUrl and the enhancementType of getUser's user, or null without a user, to the view
 * model's enhancement request.
 */
package app.beautify

class EnhanceMediaUrlTask(
    private val viewModel: BeautifyFragment,
    private val mediaUrl: String
) {

    suspend fun run() {
        val imageEditorViewModel = viewModel.viewModel
        val userPreference = viewModel.getUser()?.enhancementType
        imageEditorViewModel.onEnhancementRequested(mediaUrl, userPreference)
    }
}
