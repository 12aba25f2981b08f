/*
 * Returns, by selector number, either the ViewModelStore or the default CreationExtras of a lazily
 * resolved ViewModelStoreOwner, typed as Any for the caller to cast. The Lazy is read on each
 * call, so the owner is resolved on first use and the same one is reused afterwards.
 */
package app.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerLambda(
    private val lambda: Lazy<ViewModelStoreOwner>,
    private val selector: Int
) : () -> Any {
    override fun invoke(): Any {
        // Even selectors from 0 to 10 return viewModelStore; odd selectors and any number outside
        // 0–10 return creation extras.
        when (selector) {
            0 -> {
                return lambda.value.viewModelStore
            }
            1 -> {
                val owner = lambda.value
                // Owners that don't implement HasDefaultViewModelProviderFactory fall back to
                // CreationExtras.Empty. For example, selector 3 on a plain ViewModelStoreOwner
                // yields Empty, while selector 12 on a Fragment reaches the else branch and
                // returns the fragment's default extras.
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            2 -> {
                return lambda.value.viewModelStore
            }
            3 -> {
                val owner = lambda.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            4 -> {
                return lambda.value.viewModelStore
            }
            5 -> {
                val owner = lambda.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            6 -> {
                return lambda.value.viewModelStore
            }
            7 -> {
                val owner = lambda.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            8 -> {
                return lambda.value.viewModelStore
            }
            9 -> {
                val owner = lambda.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            10 -> {
                return lambda.value.viewModelStore
            }
            else -> {
                val owner = lambda.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
