/*
 * Supplies a block of seed bytes and reports its size in bits.
 */
package app.random;

public interface EntropySource {

    byte[] nextBytes();

    int getLength();

}
