package permission

import android.view.LayoutInflater
import app.quotes.databinding.TextImageBinding

/** Builds the notification permission screen's view (layout text_image). */
object PermissionContract : (LayoutInflater) -> TextImageBinding {
    override fun invoke(inflater: LayoutInflater): TextImageBinding = TextImageBinding.inflate(inflater)
}
