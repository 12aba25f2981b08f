package com.talreria.android.presentation.custom_views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text has a dark outline (a tight shadow all round), readable on any photo. */
class TextViewOutline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        setShadowLayer(OUTLINE_RADIUS, 0f, 0f, Color.BLACK)
    }

    private companion object {
        const val OUTLINE_RADIUS = 4f
    }
}
