/*
 * A static text helper in an abstract class, called through the class name.
 */
package app.strings;

import android.text.TextUtils;

import java.util.List;

public abstract class TextChecks {
    /**
     * 原样返回传入的字串, list 参数未使用
     */
    public static String checkNotEmpty(String text, List args) {
        TextUtils.isEmpty(text);
        return text;
    }
}
