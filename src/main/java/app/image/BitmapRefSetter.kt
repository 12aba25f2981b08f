/*
 * Stores each bitmap it is called with into a shared Ref.ObjectRef, so whoever holds that ref
 * reads the latest one. Every index value takes the same assignment.
 */
package app.image

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

class BitmapRefSetter(private val scaledBitmapRef: Ref.ObjectRef<Bitmap?>, private val index: Int) : (Bitmap) -> Unit {


    override fun invoke(finalBitmap: Bitmap) {


        when(index) {

            0-> {
                scaledBitmapRef.element = finalBitmap
            }
            else  ->{
                scaledBitmapRef.element = finalBitmap
            }

        }


    }
}
