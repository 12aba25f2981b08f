package app.beautify

import com.talreria.android.presentation.util.parsing.ApiState

/** Follows one answer of the enhancement poll: BeautifyResultHandler takes the finished image or polls again. */
class EnhancePollFailure(val state: ApiState<*>?, val fragment: BeautifyFragment) {
    suspend fun run() {
        state?.let { BeautifyResultHandler(it, fragment).run() }
    }
}
