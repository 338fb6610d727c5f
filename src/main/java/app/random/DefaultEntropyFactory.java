/*
 * Creates entropy sources over one SecureRandom. Each source reports the requested bit count and
 * returns that many bits rounded up to whole bytes, taken from generateSeed or, when the random is
 * a ReseedingSecureRandom, from nextBytes.
 */
package app.random;

import java.security.SecureRandom;

public class DefaultEntropyFactory implements EntropyFactory {

    private final SecureRandom random;
    private final boolean useSeedGeneration;

    public DefaultEntropyFactory(SecureRandom random, boolean useSeedGeneration) {
        this.random = random;
        this.useSeedGeneration = useSeedGeneration;
    }

    @Override
    public EntropySource get(final int bits) {
        return new EntropySource() {

            public byte[] nextBytes() {
                // A plain SecureRandom supplies seed material directly; a reseeding one is read through nextBytes
                if (!(random instanceof ReseedingSecureRandom)) {
                    // (bits + 7) / 8 rounds up to whole bytes: 256 bits ask for 32 bytes, 9 bits
                    // for 2.
                    return random.generateSeed((bits + 7) / 8);
                }
                byte[] bytes = new byte[(bits + 7) / 8];
                random.nextBytes(bytes);
                return bytes;
            }

            public int getLength() {
                return bits;
            }
        };
    }
}
