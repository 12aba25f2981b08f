package text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view of the purchase and share layouts (title and subtitle lines); a plain
 * [AppCompatTextView] that layouts can name. `gallery.LoginRetryAction` holds references to it.
 */
open class StyledTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr)
