package com.talreria.android.presentation.custom_views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.doOnLayout
import app.beforeafter.SliderHost
import app.beforeafter.SliderImageHolder
import app.beforeafter.ThrottledSeekListener
import app.beforeafter.applyBitmaps
import app.beforeafter.applyDrawables
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Shows a before and an after image split by a divider: the after image fills the view and the
 * before image is clipped at the divider. Dragging [handleView] (a seek bar over the images, 0..10000)
 * moves the divider; [animateLoop] swings it back and forth. [startShimmer] pulses a layer over each
 * side until the images are loaded.
 */
class BeforeAndAfterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), SliderHost {

    val afterImage = ImageView(context)
    val beforeImage = ImageView(context)
    val guideline = Guideline(context)
    val divider = View(context)
    /** Pulsing layer over the before side. */
    val primaryLayer = View(context)
    /** Pulsing layer over the after side. */
    val secondaryLayer = View(context)
    /** The draggable divider control. */
    val handleView = SeekBar(context)

    /** Position of the divider animation, 0..100. */
    var animationStep = 50
    var animatingForward = true

    init {
        guideline.id = generateViewId()
        addView(guideline, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            orientation = LayoutParams.VERTICAL
            guidePercent = 0.5f
        })
        for (image in listOf(afterImage, beforeImage)) {
            image.scaleType = ImageView.ScaleType.FIT_XY
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        primaryLayer.setBackgroundColor(Color.LTGRAY)
        addView(primaryLayer, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_PARENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToStart = guideline.id
        })
        secondaryLayer.setBackgroundColor(Color.LTGRAY)
        addView(secondaryLayer, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_PARENT).apply {
            startToEnd = guideline.id
            endToEnd = LayoutParams.PARENT_ID
        })
        divider.setBackgroundColor(Color.WHITE)
        addView(divider, LayoutParams((2 * resources.displayMetrics.density).toInt(), LayoutParams.MATCH_PARENT).apply {
            startToStart = guideline.id
            endToEnd = guideline.id
        })
        handleView.max = 10000
        handleView.progress = 5000
        handleView.background = null
        handleView.setOnSeekBarChangeListener(ThrottledSeekListener(Ref.LongRef(), this))
        addView(handleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        resetLayer(primaryLayer)
        resetLayer(secondaryLayer)
    }

    /** Loads the two drawable resources (before, after), once the view has its size, and shows them split at the divider. */
    fun setImages(@DrawableRes before: Int, @DrawableRes after: Int) = doOnLayout {
        val holder = SliderImageHolder(beforeImage, afterImage, handleView, handleView.progress, this)
        holder.scope.launch { applyDrawables(holder, arrayOf(before, after)) }
    }

    /** Shows the two bitmaps (before, after), once the view has its size, split at the divider. */
    fun setImages(before: Bitmap, after: Bitmap) = doOnLayout {
        val state = SliderImageHolder(beforeImage, afterImage, handleView, handleView.progress, this)
        state.scope.launch { state.applyBitmaps(before, after) }
    }

    fun setBitmaps(before: Bitmap, after: Bitmap) = setImages(before, after)

    /** Swings the divider until the view's lifecycle ends. */
    suspend fun animateLoop() = app.beforeafter.animateLoop(this)

    /** Pulses the layers over both sides until the images are loaded. */
    fun startShimmer() {
        for (layer in listOf(primaryLayer, secondaryLayer)) {
            layer.visibility = View.VISIBLE
            layer.startAnimation(AlphaAnimation(0.3f, 1f).apply {
                duration = 800
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        }
    }

    /** Stops and hides one of the shimmer layers. */
    fun resetLayer(layer: View) {
        layer.clearAnimation()
        layer.visibility = View.GONE
    }

    override fun onImagesLoaded(success: Boolean) {
        post {
            if (success) {
                resetLayer(primaryLayer)
                resetLayer(secondaryLayer)
            }
        }
    }

    companion object {
        /** Puts the divider at [step] percent of the width. */
        @JvmStatic
        fun applyAnimationStep(view: BeforeAndAfterView, step: Int) {
            view.handleView.progress = step * 100
        }
    }
}
