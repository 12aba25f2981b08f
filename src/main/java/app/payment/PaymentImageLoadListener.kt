package app.payment

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.GlideException
import com.talreria.android.presentation.ui.payment.PaymentFragment
import i2.g_2
import j2.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import Q1.a_2

internal class PaymentImageLoadListener(private val fragment: PaymentFragment) : g_2<Drawable> {
    override fun g(resource: Drawable, model: Any, dataSource: a_2) {
        fragment.lifecycleScope.launch(Dispatchers.Main) { AttachLayoutListener(fragment).run() }
    }

    override fun a(
        e: GlideException?,
        target: e_2
    ) {
    }
}
