package app.beautify

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import androidx.lifecycle.lifecycleScope
import app.gl.GlUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.launch

/**
 * The BytePlus preview's renderer: uploads the fragment's renderBitmap, runs it through the effects engine
 * and, once the decoded photo (not the placeholder) is in, reads the result back into processedBitmap for
 * processResultCoroutine.
 */
class BeautifyRenderer(private val fragment: BeautifyFragment) : GLSurfaceView.Renderer {
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        fragment.isInitialized = true
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val bitmap = fragment.renderBitmap ?: return
        val input = GlUtil.loadTexture(bitmap)
        if (input == -1) return
        val output = fragment.renderPipeline?.process(input, bitmap.width, bitmap.height) ?: input
        if (fragment.isCompressed && fragment.isRendering && !fragment.isSaved) {
            fragment.isRendering = false
            fragment.processedBitmap = readTexture(output, bitmap.width, bitmap.height)
            fragment.lifecycleScope.launch { processResultCoroutine(fragment) }
        }
        GLES20.glDeleteTextures(1, intArrayOf(input), 0)
    }

    /** The pixels of 2D texture [textureId] as a bitmap. */
    private fun readTexture(textureId: Int, width: Int, height: Int): Bitmap {
        val framebuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffer, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
        val pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, framebuffer, 0)
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(pixels) }
    }
}
