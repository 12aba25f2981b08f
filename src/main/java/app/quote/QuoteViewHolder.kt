package app.quote

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gallery.PosterEditorView
import app.image.AppEnumVariantBase
import app.image.ImageSaver
import app.recycler.items.ItemListener
import app.ui.ViewUtils
import com.talreria.android.data.model.QuoteData
import com.talreria.android.data.model.RecyclerItem

/** Holds one quote poster ([PosterEditorView]) of the home feed. */
class QuoteViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Shows [item] (a [QuoteData]): the banner image, whose palette colours the frame, the owner's
     * photo (round when the quote asks for a circle) and name, and the clicks: the photo reports
     * click type G, the poster type E. [scale] is the poster size the delegate was made with.
     */
    fun bind2(
        item: RecyclerItem,
        listener: ItemListener?,
        position: Int,
        design: Int?,
        layoutMode: AppEnumVariantBase,
        scale: Float
    ) {
        val quote = item as? QuoteData ?: return
        val poster = view as PosterEditorView
        quote.listType = layoutMode
        quote.contentListPosition = position
        poster.getBannerImage()?.setImageDrawable(null)
        poster.getProfileIcon()?.setImageDrawable(null)
        poster.getNameText()?.text = quote.user?.firstName ?: ""
        val context = poster.context
        quote.url?.let { url ->
            val onBanner = BannerLoadCallback(BannerImageCallback(poster, PaletteColorCallback(poster, 0)), poster)
            ImageSaver.loadImageUrl(context, url) { bitmap -> onBanner(bitmap != null, bitmap) }
        }
        quote.user?.profileImageUrl?.let { url ->
            val circular = quote.profileIconShape.equals("CIRCLE", true)
            ImageSaver.loadImageUrl(context, url, ProfileImageCallback(url, circular, this, poster, design))
        }
        poster.getProfileIcon()?.let { ViewUtils.setClickListener(it, QuoteClickListener(listener, quote, position, poster, 0)) }
        ViewUtils.setClickListener(poster, QuoteClickListener(listener, quote, position, poster, 1))
    }
}
