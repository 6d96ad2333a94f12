/*
 * Checks that ShaderLoader returns shader source read from raw resources whose ids ResourceUtils
 * finds by name, and that an unknown name ends in Resources.NotFoundException.
 */
package com.example.paranomicplayer.util;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShaderLoaderTest {

	@Test
	public void theVideoShadersAreReadFromRawResources() {
		Context context = RuntimeEnvironment.getApplication();
		String vertex = ShaderLoader.load(context, ResourceUtils.getResourceId(context, "raw", "video_vertex_shader"));
		// The loaded text is the failure message, so a failed check shows the source; the "\n"
		// also checks that line breaks survive the load.
		assertTrue(vertex, vertex.contains("uniform mat4 u_STMatrix;\n"));
		String fragment = ShaderLoader.load(context, ResourceUtils.getResourceId(context, "raw", "video_frag_shader"));
		assertTrue(fragment, fragment.contains("samplerExternalOES sTexture"));
	}

	/**
	 * Only the exception type is required, whether the id lookup or the load throws it.
	 */
	@Test(expected = Resources.NotFoundException.class)
	public void aMissingShaderFails() {
		Context context = RuntimeEnvironment.getApplication();
		ShaderLoader.load(context, ResourceUtils.getResourceId(context, "raw", "no_such_shader"));
	}
}
