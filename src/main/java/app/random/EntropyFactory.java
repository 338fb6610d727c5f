/*
 * Produces an entropy source sized to the requested number of bits.
 */
package app.random;

public interface EntropyFactory {

    EntropySource get(int bitsRequired);

}
