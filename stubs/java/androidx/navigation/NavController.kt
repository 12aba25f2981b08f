package androidx.navigation

import androidx.fragment.app.FragmentManager

/**
 * Stand-in for Jetpack Navigation's NavController (androidx.navigation is not served in a set that
 * builds here). The app has no navigation graph: its screens are fragments on the activity's fragment
 * manager, so going up pops that back stack and there is no current destination.
 */
class NavController(private val fragmentManager: FragmentManager) {
    val currentDestination: NavDestination? get() = null

    /** Pops the back stack; false when it is empty. */
    fun navigateUp(): Boolean {
        if (fragmentManager.backStackEntryCount == 0) return false
        fragmentManager.popBackStack()
        return true
    }
}

/** Stand-in for androidx.navigation.NavDestination: only its id is read. */
class NavDestination(val id: Int)
