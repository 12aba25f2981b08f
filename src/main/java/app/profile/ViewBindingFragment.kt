package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.gallery.BaseFragment

/**
 * A [BaseFragment] whose view comes from a view binding the subclass builds by hand
 * ([createBinding]); once the view exists it wires the clicks ([bindClickListeners]) and shows
 * the signed-in user ([bindUserInfo]).
 */
abstract class ViewBindingFragment<VB : ViewBinding> : BaseFragment() {
    var binding: VB? = null
        private set

    abstract fun createBinding(container: ViewGroup): ViewBinding

    abstract fun bindClickListeners()

    abstract fun bindUserInfo()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val built = createBinding(container ?: FrameLayout(inflater.context)) as VB
        binding = built
        return built.root
    }

    override fun initViews() {
        bindClickListeners()
        bindUserInfo()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
