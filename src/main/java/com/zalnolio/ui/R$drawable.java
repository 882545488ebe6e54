/*
 * Holds int resource ids for drawables as static fields that are not final, and the private
 * constructor blocks instances.
 */
package com.zalnolio.ui;

public final class R$drawable {
    private R$drawable() {
    }

    public static int icon_app_bg_pointer = 2131165453;

    public static int icon_ipc010 = 2131165510;

    public static int home_icon_more = 2131165418;

    public static int imi_home_play_cover = 2131165577;

    /** 电池电量图标1 */
    public static int icon_battery1 = 2131165463;
    /** 电池电量图标2 */
    public static int icon_battery2 = 2131165464;
    /** 电池电量图标3 */
    public static int icon_battery3 = 2131165465;
    /** 电池电量图标4 */
    public static int icon_battery4 = 2131165466;
    /** 电池电量图标5 */
    public static int icon_battery5 = 2131165467;
    /** 电池电量图标6 */
    public static int icon_battery6 = 2131165468;
}
