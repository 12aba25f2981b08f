/*
 * Draws a circular profile avatar with a coloured ring for the notification, using colours taken
 * from a Palette. For designs "3", "4" and "6" it reads the signed-in user's profile image URL,
 * but only design "3" produces output. That output is set on profile_image_vertical in both owner
 * content views. The avatar is scaled to 200×200, clipped to a circle by cropToCircle, shrunk by a
 * twentieth and centred over a filled and stroked circle.
 */
package app.fcm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import logging.Logger
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette

import com.talreria.android.R

class ProfileRingBitmapBuilder(
    private val palette: Palette,
    private val swatchIndex: Int,
    private val owner: NotificationBuilder,
    private val design: String,
    private val avatarBitmap: Bitmap?
) : () -> Unit {
    override fun invoke() {
        palette.getMutedColor(swatchIndex)
        // Fill colour: the dark vibrant swatch, with swatchIndex as the fallback.
        val swatch = palette.getDarkVibrantColor(swatchIndex)
        palette.getDarkMutedColor(swatchIndex)
        val defaultColor = ContextCompat.getColor(owner.context, R.color.colorPrimary)
        // Ring colour: the light vibrant swatch, falling back to colorPrimary.
        val swatchColor = palette.getLightVibrantColor(defaultColor)
        if (design == "3" || design == "4" || design == "6") {
            val user = owner.preferencesHelper.signedInUser
            val profileImageUrl = user?.profileImageUrl
            Logger.log()
            // The avatar is skipped when there is no bitmap or profile URL, or when the URL
            // contains "nobgimage".
            if (avatarBitmap != null && profileImageUrl != null && 
                !profileImageUrl.contains("nobgimage")) {
                val roundedBitmap = cropToCircle(Bitmap.createScaledBitmap(avatarBitmap, 200, 200, false))
                if (design == "3") {
                    // Avatar drawn over a filled circle with a coloured ring around it
                    val targetHeight = roundedBitmap.getHeight() - roundedBitmap.getHeight() / 20
                    val scaledBitmap = Bitmap.createScaledBitmap(roundedBitmap, targetHeight, targetHeight, true)
                    val strokeWidth = 4
                    // Adds the stroke width on both sides: 200 + 4*2 = 208 pixels square.
                    val outputSize = roundedBitmap.getWidth() + strokeWidth * 2
                    val outputHeight = roundedBitmap.getHeight() + strokeWidth * 2
                    val centerX = roundedBitmap.getWidth() / 2
                    val centerY = roundedBitmap.getHeight() / 2
                    // 100 + 4/2 = 102. A 4-pixel stroke centred on this radius reaches 104 from
                    // the centre, which exactly meets the 208-pixel edge.
                    val radius = (minOf(centerX, centerY) + strokeWidth / 2).toFloat()
                    val result = Bitmap.createBitmap(outputSize, outputHeight, Bitmap.Config.ARGB_8888)
                    // The centre is shifted by the stroke width, giving 104,104, the middle of the
                    // 208-pixel bitmap.
                    val cx = (centerX + strokeWidth).toFloat()
                    val cy = (centerY + strokeWidth).toFloat()
                    val paint = Paint()
                    val canvas = Canvas(result)
                    // The bitmap starts fully transparent, so everything outside the circle stays
                    // clear.
                    canvas.drawARGB(0, 0, 0, 0)
                    paint.setAntiAlias(true)
                    paint.setColor(swatch)
                    paint.setStyle(Paint.Style.FILL)
                    // The same circle is drawn twice: first filled with the dark colour, then
                    // stroked with the ring colour.
                    canvas.drawCircle(cx, cy, radius, paint)
                    paint.setStyle(Paint.Style.STROKE)
                    paint.setColor(swatchColor)
                    paint.setStrokeWidth(4f)
                    canvas.drawCircle(cx, cy, radius, paint)
                    paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OVER))
                    if (scaledBitmap != null) {
                        // Centres the 190-pixel avatar: (208 - 190) / 2 = 9.
                        val left = (canvas.getWidth() - scaledBitmap.getWidth()) / 2
                        val top = (canvas.getHeight() - scaledBitmap.getHeight()) / 2
                        canvas.drawBitmap(scaledBitmap, left.toFloat(), top.toFloat(), paint)
                    } else {
                        canvas.drawBitmap(roundedBitmap, (strokeWidth / 2).toFloat(), (strokeWidth / 2).toFloat(), paint)
                    }
                    owner.bigContentView?.setImageViewBitmap(R.id.profile_image_vertical, result)
                    owner.smallContentView?.setImageViewBitmap(R.id.profile_image_vertical, result)
                }
            }
        }
    }

    /**
     * Returns a bitmap the same size as the source, with everything outside the inscribed circle
     * transparent. The diameter is the shorter side, so a non-square source keeps a centred
     * circle.
     */
    private fun cropToCircle(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.setAntiAlias(true)
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, minOf(source.getWidth(), source.getHeight()) / 2f, paint)
        // SRC_IN keeps source pixels only where the circle was drawn.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(source, 0f, 0f, paint)
        return output
    }
}
