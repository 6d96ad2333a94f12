package com.example.paranomicplayer.shader;

import android.content.Context;
import android.opengl.GLES20;

import com.example.paranomicplayer.util.ProgramUtils;
import com.example.paranomicplayer.util.ShaderLoader;

/**
 * Base for shader programs. Subclasses supply draw and fetchExtraUniforms, and the GL context must
 * be current when an instance is built.
 */
public abstract class ShaderProgram {
    protected int programId;
    protected int positionLocation;
    protected int texCoordLocation;
    protected int transformLocation;
    protected int texMatrixLocation;
    protected int textureLocation;

    /**
     * Builds the program and fetches the default locations
     * @param context
     *            current Android context
     * @param vert Vertex Shader Resource Id
     * @param frag Fragment Shader Resource Id
     */
    protected ShaderProgram (Context context, int vert, int frag) {
        programId = ProgramUtils.createProgram(ShaderLoader.load(context, vert), ShaderLoader.load(context, frag));
        // Runs inside the superclass constructor, so the subclass's own field initializers have
        // not run yet.
        fetchLocations();
        // Also called from the constructor. texMatrixLocation and textureLocation are set only by
        // subclasses here.
        fetchExtraUniforms();
    }

    /**
     * Checks the program and makes it the current one. Should always be called first when overridden
     */
    public void use() {
        ProgramUtils.checkProgram(programId);
        GLES20.glUseProgram(programId);
    }

    /**
     * Binds the texture and sets the uniforms used for drawing
     * @param transform
     *          matrix with the transform
     * @param texMatrix
     *          texture coordinate matrix
     * @param textureId
     *          texture GLES20 id to be bound
     */
    public abstract void draw (float[] transform, float[] texMatrix, int textureId);

    /**
     * @return the location in the shader program of the position attribute
     */
    public int getPositionLocation() {
        return positionLocation;
    }

    /**
     * @return the location in the shader program of the texture coordinate attribute
     */
    public int getTexCoordLocation() {
        return texCoordLocation;
    }

    /**
     * Obtains the other locations inside the shader used by the implementation
     */
    public abstract void fetchExtraUniforms ();

    /**
     * Obtains the location for the default shader program and stores them as an object field
     */
    protected void fetchLocations() {
        // Names must match the shader source. Missing or unused names come back as -1.
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_TexCoords");
        transformLocation = GLES20.glGetUniformLocation(programId, "u_Transform");
    }
}
