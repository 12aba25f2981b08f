package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar

/**
 * Base fragment providing Jetpack View Binding lifecycle pattern:
 * inflates binding in [onCreateView], nullifies in [onDestroyView].
 *
 * Subclasses implement [createBinding] and use [binding] safely.
 *
 * @param VB View binding type
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {
    var binding: VB? = null
        private set

    /**
     * Inflates and returns the view binding.
     *
     * @param parent optional parent [ViewGroup]
     * @return a new binding instance
     */
    abstract fun createBinding(parent: ViewGroup?): VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(container)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Shows a short Snackbar with the given message while the binding exists.
     *
     * @param msg the text to display
     */
    fun showSnackbar(msg: String) {
        binding?.let { b ->
            Snackbar.make(b.root, msg, Snackbar.LENGTH_SHORT).show()
        }
    }
}
