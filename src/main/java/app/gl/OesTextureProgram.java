/*
 * Shader program for GL_TEXTURE_EXTERNAL_OES textures. The vertex shader transforms 2D positions
 * by a caller-supplied MVP matrix and texture coordinates by a UV matrix, which is identity here;
 * the fragment shader samples the external texture. Locations are looked up once during
 * construction. draw binds the program, texture, uniforms and the two vertex arrays from
 * TextureGeometry, draws a triangle strip, then unbinds everything. readPixels copies a texture's
 * pixels into a direct RGBA buffer through a temporary framebuffer.
 */
package app.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class OesTextureProgram extends GlProgram {
    /**
     * Filled by initLocations. A value is -1 if the name is missing from the linked program, and
     * checkLocation logs that case.
     */
    public int uMvpMatrixLocation;
    public int uUvMatrixLocation;
    public int aPositionLocation;
    public int aTextureCoordLocation;

    /**
     * Sent as uUVMatrix in draw, so texture coordinates reach the fragment shader unchanged. It is
     * assigned after the superclass constructor returns, which is fine because only draw reads it.
     */
    public final float[] identityMatrix = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    public OesTextureProgram() {
        // The #extension directive has to come before any other tokens for samplerExternalOES to
        // compile. The precision line is needed because GLSL ES fragment shaders have no default
        // float precision. aPosition is a vec4 fed two components per vertex, so GL supplies z = 0
        // and w = 1.
        super(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uUVMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec2 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vec4 TexCoord = uUVMatrix * vec4(aTextureCoord, 0.0, 1.0);\n" +
                        "    vTextureCoord = TexCoord.xy;\n" +
                        "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "}\n"
        );
    }

    @Override public final void draw(int textureId, int width, int height, float[] matrix) {
        // Logs and clears one error left over from earlier GL work, so it is not reported against
        // the calls below.
        GlUtil.checkGlError("draw start");
        GLES20.glUseProgram(this.program);
        GlUtil.checkGlError("glUseProgram");
        // sTexture is never assigned. Sampler uniforms start at 0 after linking, so it reads
        // texture unit 0, which is activated here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // matrix must hold at least 16 floats from offset 0 in column-major order. GLES 2.0 only
        // accepts transpose = false.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, matrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(this.uUvMatrixLocation, 1, false, this.identityMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glEnableVertexAttribArray(this.aPositionLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        int aPositionLocation = this.aPositionLocation;
        TextureGeometry geometry = this.geometry;
        // Two floats per vertex with an 8-byte stride (2 × 4) means tightly packed x,y pairs; 4
        // vertices read 32 bytes from each buffer.
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 8, geometry.vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(this.aTextureCoordLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(this.aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, geometry.texCoordBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        // A strip of n vertices makes n − 2 triangles, so 4 vertices give the two triangles of a
        // quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, geometry.vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        // Disabling the arrays and unbinding the texture and program puts GL back in a neutral
        // state for code that uses other programs.
        GLES20.glDisableVertexAttribArray(this.aPositionLocation);
        GLES20.glDisableVertexAttribArray(this.aTextureCoordLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public final TextureGeometry createGeometry() {
        return new TextureGeometry();
    }

    @Override public final void initLocations() {
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        GlUtil.checkLocation(aPositionLocation, "aPosition");
        this.aTextureCoordLocation = GLES20.glGetAttribLocation(this.program,  "aTextureCoord");
        GlUtil.checkLocation(this.aTextureCoordLocation,  "aTextureCoord");
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.program,  "uMVPMatrix");
        GlUtil.checkLocation(this.uMvpMatrixLocation,  "uMVPMatrix");
        this.uUvMatrixLocation = GLES20.glGetUniformLocation(this.program,  "uUVMatrix");
        GlUtil.checkLocation(this.uUvMatrixLocation,  "uUVMatrix");
    }
    @Override public final ByteBuffer readPixels(int textureId, int width, int height) {
        // -1 is the no-texture value from GlUtil.loadTexture; no GL work is done for it.
        if (textureId == -1) {
            return null;
        }
        // A zero width or height returns null before anything is allocated. At 4 bytes per RGBA
        // pixel, 1920 × 1080 needs 8,294,400 bytes.
        int size = width * height;
        if (size == 0) {
            return null;
        }
        ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(size * 4);
        ((Buffer) pixelBuffer).position(0);
        int[] fboId = new int[1];
        GLES20.glGenFramebuffers(1, fboId, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Filtering and wrapping are set while the external texture is bound. External textures
        // accept only clamp-to-edge wrapping and nearest or linear filters.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Binding a new framebuffer and attaching the texture as color attachment 0 makes
        // glReadPixels read from the texture instead of the window surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, 0);
        // RGBA with unsigned bytes is the read format every GLES 2.0 implementation must support.
        // Rows arrive bottom row first, because GL's origin is the lower left.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        // Restores the default texture and framebuffer bindings, then frees the temporary
        // framebuffer.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fboId, 0);
        return pixelBuffer;
    }
}
