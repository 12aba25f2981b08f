/*
 * Static GLES 2.0 helpers. The error and location checks only log. loadShader returns 0 on a
 * failed compile, and loadTexture returns -1 for a null or recycled bitmap, otherwise uploading it
 * into a new linear-filtered 2D texture. createFloatBuffer builds direct, native-order float
 * buffers for vertex data.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GlUtil {

    /**
     * Always 0; used below as the array offset, the mip level and the border value.
     */
    public static final int DEFAULT_VALUE;
    // Static initializer block to set up the identity matrix
    static {
        DEFAULT_VALUE = 0;
        Matrix.setIdentityM(new float[16], 0);
    }

    public static void checkLocation(int location, String label) {
        // GL reports -1 for a name that is not active in the program. This only logs, and the
        // negative value still reaches the caller.
        if (location < 0) {
            String tag = "c";
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("Unable to locate '");
            errorMessage.append(label);
            errorMessage.append("' in program");
            Log.e(tag, errorMessage.toString());
        }
    }

    public static void checkGlError(String operation) {
        // glGetError returns and clears one error flag per call, so each check logs at most one
        // error; GL_INVALID_ENUM (0x500) is logged as "glError 0x500".
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("c", operation + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GlUtil.checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, DEFAULT_VALUE);
        // A status of 0 means the compile failed. The info log is written out, the shader is
        // deleted and 0 is returned, which GlProgram treats as an unusable shader.
        if (compiled[DEFAULT_VALUE] == 0) {
            Log.e("c", "Could not compile shader " + shaderType + ":");
            String infoLog = GLES20.glGetShaderInfoLog(shader);
            Log.e("c", " " + infoLog);
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    public static int loadTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            // -1 is the no-texture value that OesTextureProgram.readPixels checks for and answers
            // with null.
            return -1;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, DEFAULT_VALUE);
        GlUtil.checkGlError("glGenTextures");
        int id = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GlUtil.checkGlError("glBindTexture");
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GlUtil.checkGlError("loadImageTexture");
        // Uploads the bitmap into mip level 0 of the bound texture with border 0, taking the
        // format and type from the bitmap itself.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, DEFAULT_VALUE, bitmap, DEFAULT_VALUE);
        GlUtil.checkGlError("loadImageTexture");
        return id;
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, so 8 coordinates need 32 bytes. A direct buffer in native byte
        // order can be passed to GL as is.
        int bytes = coords.length * 4;
        ByteBuffer bb = ByteBuffer.allocateDirect(bytes);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        // put leaves the position at the end of the data. The next line rewinds it to 0 so readers
        // start at the first coordinate.
        fb.put(coords);
        ((Buffer) fb).position(DEFAULT_VALUE);
        return fb;
    }
}
