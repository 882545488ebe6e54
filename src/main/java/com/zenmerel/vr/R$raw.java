/*
 * Int identifiers of raw resources, one public static field per raw file, with a private
 * constructor that blocks instances.
 */
package com.zenmerel.vr;

public final class R$raw {
    private R$raw() {
    }

    public static int config = 2131820546;
    public static int fragment_image = 2131820547;
    public static int fragment_surface_texture = 2131820548;
    public static int fragment_yuv_tex_bt601 = 2131820549;
    public static int fragment_yuv_tex_bt709 = 2131820550;
    public static int imi_first_video_image = 2131820551;
    public static int vertex_image = 2131820553;
    public static int vertex_surface_texture = 2131820554;
    public static int vertex_yuv_tex = 2131820555;
}
