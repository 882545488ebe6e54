/*
 * Looks up codec details by MIME type and by whether a secure decoder is needed; DEFAULT passes
 * the call to CodecRepository.findCodec and lets its CodecException through.
 */
package app.codec;

public interface CodecFinder {
    CodecFinder DEFAULT = new CodecFinder() {
        @Override
        public CodecDetails find(String mimeType, boolean requiresSecureDecoder) throws CodecRepository.CodecException {
            return CodecRepository.findCodec(mimeType, requiresSecureDecoder);
        }
    };

    CodecDetails find(String mimeType, boolean requiresSecureDecoder) throws CodecRepository.CodecException;
}
