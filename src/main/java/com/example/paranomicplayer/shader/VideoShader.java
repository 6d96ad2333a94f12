package com.example.paranomicplayer.shader;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.example.paranomicplayer.util.ResourceUtils;

/**
 * Samples an external OES texture and applies u_STMatrix to the texture coordinates.
 */
public class VideoShader extends ShaderProgram {


    public VideoShader(Context context) {
        super(context, ResourceUtils.getResourceId(context, "raw", "video_vertex_shader"), ResourceUtils.getResourceId(context, "raw", "video_frag_shader"));
    }

    @Override
    public void use() {
        super.use();
    }

    /**
     * Call use() first. Both matrices are read as 16 floats from index 0.
     */
    @Override
    public void draw(float[] transform, float[] texMatrix, int textureId) {
        //Unbind any previously bound texture
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        //Set the transform matrix
        GLES20.glUniformMatrix4fv(this.transformLocation, 1, false, transform, 0);

        //Set the texture matrix to be applied
        GLES20.glUniformMatrix4fv(this.texMatrixLocation, 1, false, texMatrix, 0);

        //Selects texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        //Binds video texture surface
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        //Sets video tex unit to 0(default)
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
        this.texMatrixLocation = GLES20.glGetUniformLocation(programId, "u_STMatrix");
        // Uniform names must match the video shader sources.
        this.textureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    }
}
