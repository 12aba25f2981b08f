/*
 * Base for GLES 2.0 shader programs. The constructor compiles the vertex and fragment sources,
 * links them, and stores the program handle in program, which is 0 if any compile or link step
 * fails; failures are logged rather than thrown. It then asks the subclass for its geometry and
 * for its attribute and uniform locations. Subclasses supply drawing and pixel readback against
 * that handle.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;

public abstract class GlProgram {
    public final TextureGeometry geometry;

    public int program;

    // Triggers GlUtil's static initialization.
    static {
        int defaultValue = GlUtil.DEFAULT_VALUE;
    }

    public GlProgram(String v, String f) {
        int vs = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, v);
        // linked stays 0 when either shader fails to compile, so program ends up 0.
        int linked = 0;
        if (vs != 0) {
            int fs = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, f);
            if (fs != 0) {
                int tmp = GLES20.glCreateProgram();
                GlUtil.checkGlError("glCreateProgram");
                if (tmp == 0) {
                    Log.e("c", "Could not create program");
                }
                GLES20.glAttachShader(tmp, vs);
                GlUtil.checkGlError("glAttachShader");
                GLES20.glAttachShader(tmp, fs);
                GlUtil.checkGlError("glAttachShader");
                GLES20.glLinkProgram(tmp);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(tmp, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.e("c", "Could not link program: ");
                    Log.e("c", GLES20.glGetProgramInfoLog(tmp));
                    GLES20.glDeleteProgram(tmp);
                    tmp = 0;
                }
                linked = tmp;
                // Both shaders are deleted whether or not linking succeeded. A shader still
                // attached to a program is only flagged for deletion, so a linked program keeps
                // working.
                GLES20.glDeleteShader(vs);
                GLES20.glDeleteShader(fs);
            } else {
                // If only the vertex shader compiled, it is freed here before giving up.
                GLES20.glDeleteShader(vs);
            }
        }
        this.program = linked;

        // These overrides run inside the superclass constructor, before the subclass's field
        // initializers. They must not depend on subclass fields that are assigned in their
        // declarations.
        TextureGeometry base = createGeometry();
        this.geometry = base;
        initLocations();
    }

    public abstract TextureGeometry createGeometry();

    public abstract void initLocations();

    public abstract ByteBuffer readPixels(int textureId, int width, int height);

    public abstract void draw(int textureId, int width, int height, float[] matrix);
}
