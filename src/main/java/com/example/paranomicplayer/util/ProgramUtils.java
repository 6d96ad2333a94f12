package com.example.paranomicplayer.util;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links GLSL programs; the GL context must be current.
 */
public class ProgramUtils {
	private static final String TAG = "ProgramUtils";

	/**
	 * Compiles both shaders and links them into a program.
	 *
	 * @throws IllegalStateException with the GL log when a shader does not compile or the program
	 *             does not link
	 */
	public static int createProgram(String vertexSource, String fragmentSource) {
		int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertex);
		GLES20.glAttachShader(program, fragment);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			throw new IllegalStateException("program does not link: " + log);
		}
		return program;
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new IllegalStateException("shader does not compile: " + log);
		}
		return shader;
	}

	/** Validates the program against the current GL state and logs what GL says of it. */
	public static void checkProgram(int program) {
		GLES20.glValidateProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.w(TAG, "program " + program + " is not valid: " + GLES20.glGetProgramInfoLog(program));
		}
	}
}
