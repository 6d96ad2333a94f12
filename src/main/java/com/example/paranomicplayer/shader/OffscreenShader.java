package com.example.paranomicplayer.shader;

import android.content.Context;
import android.opengl.GLES20;

import com.example.paranomicplayer.util.ResourceUtils;

/**
 * Draws a GL_TEXTURE_2D sampled from unit 0. The texture matrix argument is ignored.
 */
public class OffscreenShader extends ShaderProgram {

    public OffscreenShader(Context context) {
        super(context, ResourceUtils.getResourceId(context, "raw", "offscreen_vertex_shader"), ResourceUtils.getResourceId(context, "raw", "offscreen_frag_shader"));
    }

    @Override
    public void use() {
        super.use();
    }

    /**
     * Call use() first so the uniforms land in this program.
     */
    @Override
    public void draw(float[] transform, float[] texMatrix, int textureId) {
        //Unbind any previously bound texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        //Set the transform matrix
        GLES20.glUniformMatrix4fv(this.transformLocation, 1, false, transform, 0);

        //Selects texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        //Binds off-screen texture surface
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        //Sets off-screen texture unit to 0(default)
        GLES20.glUniform1i(this.textureLocation, 0);
    }

    @Override
    public int getPositionLocation() {
        return super.getPositionLocation();
    }

    @Override
    public int getTexCoordLocation() {
        return super.getTexCoordLocation();
    }

    @Override
    public void fetchExtraUniforms() {
        // Must match the sampler name in the fragment shader, or textureLocation is -1.
        this.textureLocation = GLES20.glGetUniformLocation(programId, "u_TextureUnit");
    }
}
