/*
 * Holds six raw resource ids, 2131099648 to 2131099653 in name order. Resources.openRawResource
 * takes one of these ids and returns a stream of that file's bytes.
 */
package com.zalnera.androidphone;

public final class R$raw {

    public static final int loading_gif_black = 2131099648;
    public static final int offscreen_frag_shader = 2131099649;
    public static final int offscreen_vertex_shader = 2131099650;
    public static final int screen_shot_sound = 2131099651;
    public static final int video_frag_shader = 2131099652;
    public static final int video_vertex_shader = 2131099653;

    public R$raw() {
    }
}
