/*
 * Forwards the picked media list and index to owner.processSelectedMedia on an IO coroutine in the
 * fragment's lifecycleScope, together with the label, props and context given at construction.
 */
package app.home

import android.content.ContextWrapper
import androidx.lifecycle.lifecycleScope
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomePropertyCallback(
    private val owner: HomeFragment,
    private val label: String,
    private val props: HashMap<*, *>,
    private val context: ContextWrapper
) : (ArrayList<*>, Int) -> Unit {

    override fun invoke(p1: ArrayList<*>, p2: Int) {
        owner.lifecycleScope.launch(Dispatchers.IO) {
            owner.processSelectedMedia(p1, label, props, p2, owner, context)
        }
    }
}
