/*
 * Offers WavDecoder for the wav extension, returning a new decoder on every create call.
 */
package unnamed;

public class WavDecoderFactory implements DecoderFactory.Factory {
    @Override
    public DecoderFactory create() {
        return new WavDecoder();
    }

    @Override
    public String[] supportedExtensions() {
        return new String[]{ "wav" };
    }
}
