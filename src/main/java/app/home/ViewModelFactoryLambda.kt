/*
 * Supplies the default ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's
 * own default factory when the owner has one, and the fragment's otherwise. Reading
 * viewModelLazy.value here forces the owner to be created on the first call.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val find: Int
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerProducer = viewModelLazy.value as? HasDefaultViewModelProviderFactory
        return ownerProducer?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
