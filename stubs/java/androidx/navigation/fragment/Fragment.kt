@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** Stand-in for androidx.navigation.fragment's findNavController(): the host's fragment back stack. */
fun Fragment.findNavController(): NavController = NavController(parentFragmentManager)
