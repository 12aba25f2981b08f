package gallery

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.talreria.android.presentation.core.base.BaseActivity

/** Kind 2: once the activity [target] has its context, its fields are injected ([BaseActivity.inject]). */
class ContextAvailableListener(private val target: Any, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        (target as BaseActivity).inject()
    }
}
