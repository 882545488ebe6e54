/*
 * Android view and value ids, as static ints, for names used in layouts or as tags. View code
 * matches these numbers against View.getId or uses them as keys for View.setTag and getTag. Each
 * value is an opaque id that rises in name order.
 */
package com.zalnolio.res;

public final class R$id {

    /**
     * These fields are not final, so they are not constant expressions. A switch cannot use them
     * as case labels; compare them with == in if/else chains instead.
     */
    public static int MULTI = 2131230728;

    public static int NONE = 2131230730;

    public static int SINGLE = 2131230736;

    public static int SINGLE_IRREVOCABLY = 2131230737;

    public static int center = 2131231058;

    public static int chinese = 2131231074;

    public static int count = 2131231139;

    public static int english = 2131231249;

    public static int fill_parent = 2131231276;

    public static int horizontal_left = 2131231331;

    public static int horizontal_right = 2131231333;

    public static int left = 2131231438;

    public static int match_parent = 2131231496;

    public static int mobile = 2131231541;

    public static int name = 2131231575;

    public static int nonnull = 2131231624;

    public static int number = 2131231631;

    public static int numberPassword = 2131231632;

    public static int right = 2131231729;

    public static int shape = 2131231828;

    /**
     * tag_key_data and tag_key_position are different ids (2131231898 and 2131231899). A tag
     * stored under one key is not returned when reading with the other.
     */
    public static int tag_key_data = 2131231898;

    public static int tag_key_position = 2131231899;

    public static int text = 2131231910;

    public static int textPassword = 2131231913;

    public static int vertical_bottom = 2131232165;

    public static int vertical_top = 2131232167;

    public static int wrap_content = 2131232206;

    /**
     * The private constructor stops instantiation of this id holder.
     */
    private R$id() {
    }
}
