// Stand-in for XQRCode's picture analyser (obfuscated as f3.a_2; the library is not served by
// Maven Central): decodes a QR code from a bitmap with the served zxing core.
package f3;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public final class a_2 {
    private a_2() {}

    /** A decoded code; f() is its text. */
    public static final class Decoded {
        private final Result result;

        Decoded(Result result) {
            this.result = result;
        }

        public String f() {
            return result.getText();
        }
    }

    /** The QR code in the bitmap, or null when there is none. */
    public static Decoded a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** The QR code in a luminance picture (camera preview), or null. */
    public static Decoded decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new Decoded(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints));
        } catch (ReaderException e) {
            return null;
        }
    }
}
