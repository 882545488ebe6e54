/*
 * Picks a non-secure decoder for a MIME type through CodecFinder.DEFAULT and pairs its name with a
 * type code that is always 0.
 */
package app.codec;

public abstract class CodecLookup {

    public static class CodecSelection {
        public final String name;
        public final int type;

        public CodecSelection(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    public static CodecSelection findDecoder(String mimeType) {
        try {
            CodecDetails info = CodecFinder.DEFAULT.find(mimeType, false);
            int type = 0;
            return new CodecSelection(info.name, type);
        } catch (CodecRepository.CodecException e) {
            e.printStackTrace();
        }
        return null;
    }
}
