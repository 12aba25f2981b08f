/*
 * Returns, by selector number, either part of the host activity's ViewModel setup or the fragment
 * itself, typed as Any so each caller casts it to what it expects. The activity values come from
 * requireActivity, so those selectors throw IllegalStateException while the fragment is detached.
 */
package app.home

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(
    private val element: Fragment,
    private val selector: Int
) : () -> Any {
    override fun invoke(): Any {
        val fragment = element
        // Selectors repeat in groups: 0–2, 4–6, 9–11 and 13–15 give viewModelStore,
        // defaultViewModelCreationExtras and defaultViewModelProviderFactory in that order, while
        // 3, 7, 8, 12, 16 and any other number return the fragment.
        when (selector) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }
            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            3 -> {
                // Returning the fragment needs no activity, so this branch works even before the
                // fragment is attached.
                return fragment
            }
            4 -> {
                return fragment.requireActivity().viewModelStore
            }
            5 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            6 -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            7 -> {
                return fragment
            }
            8 -> {
                return fragment
            }
            9 -> {
                return fragment.requireActivity().viewModelStore
            }
            10 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            11 -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            12 -> {
                return fragment
            }
            13 -> {
                return fragment.requireActivity().viewModelStore
            }
            14 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            15 -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            16 -> {
                return fragment
            }
            else -> {
                return fragment
            }
        }
    }
}
