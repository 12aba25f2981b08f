package app.gl;

import java.nio.FloatBuffer;

/** A full-screen quad for GlProgram: 2D vertex positions and texture coordinates, drawn as a triangle strip. */
public class TextureGeometry {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(VERTICES);
    public final FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(TEX_COORDS);
    public final int vertexCount = VERTICES.length / 2;
}
