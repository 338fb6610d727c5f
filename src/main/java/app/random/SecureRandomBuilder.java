/*
 * Assembles a ReseedingSecureRandom backed by a CTR DRBG. The builder's SecureRandom is the seed
 * source and, through DefaultEntropyFactory, also the entropy source; build joins these to a
 * CtrDrbgFactory that carries the caller's cipher, strength and nonce plus the builder's key
 * length. Settings must change before build, since each build reads them at that moment.
 */
package app.random;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.prng.drbg.CTRSP800DRBG;
import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

public class SecureRandomBuilder {
    private final SecureRandom random;
    private final EntropyFactory factory;
    private int keyLength = 256;
    private int blockLength = 256;
    private byte[] personalization;

    public SecureRandomBuilder(SecureRandom random, boolean useSeedGeneration) {
        this.random = random;
        this.factory = new DefaultEntropyFactory(random, useSeedGeneration);
    }

    public ReseedingSecureRandom build(BlockCipher startingCipher, int securityStrength, byte[] nonce, boolean predictionResistant) {
        // With the default blockLength of 256, the entropy source yields 32 bytes per nextBytes
        // call.
        return new ReseedingSecureRandom(random, factory.get(blockLength), new CtrDrbgFactory(startingCipher, securityStrength, nonce, personalization, keyLength), predictionResistant);
    }

    public SecureRandomBuilder setBlockLength(int blockLength) {
        this.blockLength = blockLength;
        return this;
    }

    private static class CtrDrbgFactory implements RandomEngine {
        private final BlockCipher cipher;
        private final int strength;
        private final byte[] nonce;
        private final byte[] personalization;
        private final int keyLength;

        public CtrDrbgFactory(BlockCipher cipher, int strength, byte[] nonce, byte[] personalization, int keyLength) {
            this.cipher = cipher;
            this.strength = strength;
            this.nonce = nonce;
            this.personalization = personalization;
            this.keyLength = keyLength;
        }

        @Override
        public SP80090DRBG createEngine(EntropySource entropySource) {
            return new CTRSP800DRBG(this.cipher, this.keyLength, this.strength, entropySource, this.personalization, this.nonce);
        }

        @Override
        public String getAlgorithm() {
            // Joins the cipher's name and the strength, e.g. a cipher named AES with strength 256
            // gives CTR-DRBG-AES256.
            return "CTR-DRBG-" + cipher.getAlgorithmName() + strength;
        }
    }

}
