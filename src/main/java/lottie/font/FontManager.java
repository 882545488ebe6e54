/*
 * Resolves an Android Typeface for a font spec through two caches. getTypeface looks up a cache
 * keyed by family and style; on a miss, findTypeface resolves a base typeface for the family,
 * applyStyle derives the bold or italic variant, and the styled result is cached. findTypeface
 * tries, in order, the delegate's typeface, the delegate's asset path, a preset on the spec, and a
 * file under fonts/ in the app assets, caching per family. The asset manager comes from the View
 * that hosts the drawable callback.
 */
package lottie.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.bytedance.adsdk.lottie.g_2;
import lottie.model.FontKey;
import lottie.model.FontSpec;
import logging.Logger;

public class FontManager {
    /**
     * Null when the callback passed to the constructor is not a View.
     */
    public final AssetManager assets;
    public final FontKey keyCache = new FontKey();
    /**
     * Keyed by family and style, and holds the styled result of getTypeface.
     */
    public final Map<FontKey, Typeface> typefaceCache = new HashMap<>();
    /**
     * Keyed by family alone, and holds the unstyled typeface found by findTypeface.
     */
    public final Map<String, Typeface> loadedFonts = new HashMap<>();
    public g_2 fontDelegate;
    public String fileExtension = ".ttf";

    public FontManager(Drawable.Callback animated, g_2 fontDelegate) {
        this.fontDelegate = fontDelegate;
        if (!(animated instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }
        assets = ((View) animated).getContext().getAssets();
    }

    public Typeface getTypeface(FontSpec fontSpec) {
        keyCache.set(fontSpec.getFamily(), fontSpec.getStyle());
        Typeface typeface = typefaceCache.get(keyCache);
        if (typeface != null) {
            return typeface;
        }

        Typeface platformTypeface = findTypeface(fontSpec);
        platformTypeface = applyStyle(platformTypeface, fontSpec.getStyle());
        typefaceCache.put(keyCache, platformTypeface);
        return platformTypeface;
    }

    /**
     * Picks the style from case-sensitive substrings of the style name: "Bold Italic" gives
     * BOLD_ITALIC, "SemiBold" gives BOLD, and "bold" gives NORMAL. A new Typeface is created only
     * when the current style differs.
     */
    public final Typeface applyStyle(Typeface currentTypeface, String style) {
        final boolean italic = style.contains("Italic");
        final boolean bold = style.contains("Bold");
        int fontStyle = Typeface.NORMAL;
        if (italic && bold) {
            fontStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            fontStyle = Typeface.ITALIC;
        } else if (bold) {
            fontStyle = Typeface.BOLD;
        }
        if (currentTypeface.getStyle() == fontStyle) {
            return currentTypeface;
        }
        return Typeface.create(currentTypeface, fontStyle);
    }

    public void setFontDelegate(g_2 fontDelegate) {
        this.fontDelegate = fontDelegate;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public final Typeface findTypeface(FontSpec fontSpec) {
        String key = fontSpec.getFamily();
        Typeface typeface = loadedFonts.get(key);
        if (typeface != null) {
            return typeface;
        }

        String fontStyle = fontSpec.getStyle();
        String fontVariant = fontSpec.getVariant();

        // The delegate's three-argument lookup is tried first, and its one-argument form runs only
        // when that yields null; the path lookup below follows the same order.
        if (fontDelegate != null) {
            typeface = fontDelegate.b(key, fontStyle, fontVariant);
            if (typeface == null) {
                typeface = fontDelegate.b(key);
            }
        }

        // 如果业务方同时设置了path和Typeface，优先使用Typeface
        if (fontDelegate != null && typeface == null) {
            String fontPath = fontDelegate.c(key, fontStyle, fontVariant);
            if (fontPath == null) {
                fontPath = fontDelegate.c(key);
            }
            // A path that fails to load gives Typeface.DEFAULT, which is non-null, so the fonts/
            // fallback below is skipped for this family.
            if (fontPath != null) {
                try {
                    typeface = Typeface.createFromAsset(assets, fontPath);
                } catch (Throwable ignore) {
                    typeface = Typeface.DEFAULT;
                }
            }
        }

        // A preset on the spec wins over everything found above. It is returned without being
        // stored in loadedFonts.
        if (fontSpec.getPresetTypeface() != null) {
            // 用户设置了preset，优先使用preset
            return fontSpec.getPresetTypeface();
        }

        if (typeface == null) {
            // With the default extension, family "Roboto" becomes "fonts/Roboto.ttf";
            // setFileExtension changes the suffix for later lookups.
            String fontPath = "fonts/" + key + fileExtension;
            try {
                typeface = Typeface.createFromAsset(assets, fontPath);
            } catch (Throwable ignore) {
                typeface = Typeface.DEFAULT;
            }
        }
        loadedFonts.put(key, typeface);
        return typeface;
    }
}
