package app.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.talreria.android.R

/**
 * A quote poster of the home feed (root of `item_poster_editor` / `item_poster_marketplace`): the
 * banner image on a coloured frame, and the poster owner's photo and name.
 */
class PosterEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun getBannerImage(): AppCompatImageView? = findViewById(R.id.bannerImage)

    fun getFrameContainer(): View? = findViewById(R.id.frameContainer)

    fun getProfileIcon(): ShapeableImageView? = findViewById(R.id.profileIcon)

    fun getNameDescriptionContainer(): ViewGroup? = findViewById(R.id.nameDescriptionContainer)

    fun getNameText(): TextView? = findViewById(R.id.posterName)
}
