/*
 * Android style resource ids, one static int per style, used wherever a style or theme id is
 * needed, such as setTheme or a dialog constructor. The values rise in name order; uppercase names
 * sort before lowercase ones.
 */
package com.zalnolio.res;

public final class R$style {

    public static int BottomSheetDialog = 2131951912;

    public static int CheckBox_device = 2131951919;

    public static int CustomSelectedTabLayout = 2131951920;

    public static int CustomTabLayout = 2131951921;

    public static int EditTextBackgroundStyle = 2131951939;

    public static int EditTextStyle = 2131951940;

    public static int EditTextStyle1 = 2131951941;

    public static int TextButtonStyle = 2131952191;

    public static int XQRCodeTheme = 2131952817;

    public static int ak_word_01 = 2131952819;

    public static int bottomSheetStyleWrapper = 2131952827;

    public static int imi_common_button = 2131952832;

    /**
     * The private constructor stops instantiation; only the static ids are used.
     */
    private R$style() {
    }
}
