/*
 * Gzip-compresses a byte array in memory, returning the compressed bytes or null if compression
 * fails.
 */
package wpk.core;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil {

    public static byte[] gzipCompress(byte[] data) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(outputStream);
            gzip.write(data);
            // Closing before toByteArray writes the remaining deflated data and the gzip trailer;
            // reading earlier would give a truncated stream.
            gzip.close();
            byte[] out = outputStream.toByteArray();

            outputStream.flush();
            outputStream.close();
            return out;
        } catch (Exception e) {
            // A null input also ends here, since write throws and the exception is caught.
            WpkLog.logThrowable("WPK.CP", "gzip error", e);
            return null;
        }
    }
}
