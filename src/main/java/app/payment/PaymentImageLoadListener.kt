/*
 * Glide request listener for the payment screen. When the image is ready, it launches
 * AttachLayoutListener on the main dispatcher in the fragment's lifecycle scope. That step then
 * adds the progress layout listener after a short delay.
 */
package app.payment

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.GlideException
import com.talreria.android.presentation.ui.payment.PaymentFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PaymentImageLoadListener(private val fragment: PaymentFragment) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        fragment.lifecycleScope.launch(Dispatchers.Main) { AttachLayoutListener(fragment).run() }
        // Returning false lets Glide still deliver the drawable to its target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves Glide's normal failure handling for the target in place.
        return false
    }
}
