/*
 * SecureRandom whose output comes from a DRBG engine that a RandomEngine builds on the first
 * nextBytes call. generateSeed draws raw bytes from the entropy source through SeedUtil, and
 * setSeed only forwards to the wrapped seed source. nextBytes and both setSeed overloads lock on
 * this instance, so engine creation and generation run one at a time.
 */
package app.random;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

public class ReseedingSecureRandom extends SecureRandom {

    private final SecureRandom seedSource;
    private final EntropySource entropySource;
    private final RandomEngine engineFactory;

    private final boolean predictionResistant;
    private SP80090DRBG engine;

    @Override
    public void setSeed(long seed) {
        synchronized (this) {
            // The superclass constructor calls setSeed(long) before seedSource is assigned, so
            // this check keeps that early call from throwing.
            if (seedSource != null) {
                seedSource.setSeed(seed);
            }
        }
    }

    @Override
    public void setSeed(byte[] seed) {
        synchronized (this) {
            if (seedSource != null) {
                seedSource.setSeed(seed);
            }
        }
    }

    ReseedingSecureRandom(SecureRandom seedSource, EntropySource entropySource, RandomEngine engineFactory, boolean predictionResistant) {
        this.seedSource = seedSource;
        this.entropySource = entropySource;
        this.engineFactory = engineFactory;
        this.predictionResistant = predictionResistant;
    }

    @Override
    public byte[] generateSeed(int numBytes) {
        return SeedUtil.generateBytes(entropySource, numBytes);
    }

    @Override
    public String getAlgorithm() {
        return engineFactory.getAlgorithm();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        synchronized (this) {
            if (engine == null) {
                // Created once under the lock, then reused for every later call.
                engine = engineFactory.createEngine(entropySource);
            }

            // A negative result asks for a reseed before generating again
            if (engine.generate(bytes, null, predictionResistant) < 0) {
                engine.reseed(null);
                engine.generate(bytes, null, predictionResistant);
            }
        }
    }

}
