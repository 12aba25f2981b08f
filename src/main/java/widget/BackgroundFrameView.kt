package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame that holds a background behind its children (quote background, creator details);
 * a plain [FrameLayout] that layouts can name. `gallery.LoginRetryAction` holds references to it.
 */
open class BackgroundFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
