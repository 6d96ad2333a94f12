package com.zalnera.androidpad.ui.detail.helper;

/**
 * Names of a video's comment thread: its kind and id, as "Movie_123".
 */
public class DetailMovieHelper {

	public static String buildCommentId(String id, String kind) {
		return kind + "_" + id;
	}

	public static String buildCommentParam(String id, String kind) {
		return buildCommentId(id, kind);
	}
}
