package app.beautify

import com.talreria.android.data.model.BeautifyImageIdResponse
import com.talreria.android.presentation.util.parsing.ApiState

/** Follows an accepted enhance request: keeps the job's id as the fragment's previewName and polls the job. */
class EnhancePollSuccess(val state: ApiState<*>?, val fragment: BeautifyFragment) {
    suspend fun run() {
        val imageId = (state?.data as? BeautifyImageIdResponse)?.receivedId ?: return
        fragment.previewName = imageId
        fragment.logScreenEvent(
            "Time Taken", "Beautification Completed",
            (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
            "Enhance Api Success", fragment.buildAnalyticsParams()
        )
        fragment.viewModel.pollEnhancedImage(imageId)
    }
}
