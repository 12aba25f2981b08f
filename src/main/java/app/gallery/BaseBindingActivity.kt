package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.talreria.android.presentation.core.base.BaseActivity

/**
 * Base activity providing Jetpack View Binding lifecycle pattern:
 * inflates binding via [onCreate], sets content root.
 *
 * Subclasses provide an [inflate] lambda and use [binding] safely.
 *
 * @param VB View binding type
 */
abstract class BaseBindingActivity<VB : ViewBinding>(
    val inflate: (LayoutInflater) -> VB,
) : BaseActivity() {
    var binding: VB? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        binding?.let { setContentView(it.root) }
    }
}
