package app.random;

import wc.b_2;

interface RandomEngine {

    /**
     * ReseedingSecureRandom calls this once, on its first nextBytes, and keeps the engine it
     * returns.
     */
    b_2 createEngine(EntropySource entropySource);

    String getAlgorithm();
}
