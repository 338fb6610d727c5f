/*
 * Creates a DRBG engine over an entropy source and names its algorithm.
 */
package app.random;

import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

interface RandomEngine {

    SP80090DRBG createEngine(EntropySource entropySource);

    String getAlgorithm();
}
