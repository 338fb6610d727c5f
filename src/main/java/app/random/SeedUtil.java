/*
 * Fills a buffer of numBytes from an entropy source, using one output when it covers the request
 * and several otherwise.
 */
package app.random;

public abstract class SeedUtil {

    public static byte[] generateBytes(EntropySource entropySource, int numBytes) {
        byte[] bytes = new byte[numBytes];
        if (numBytes * 8 <= entropySource.getLength()) {
            byte[] seed = entropySource.nextBytes();
            System.arraycopy(seed, 0, bytes, 0, bytes.length);
            return bytes;
        }
        // Example: a 256-bit source and a 40-byte request copy 32 bytes, then the last 8, while
        // pos moves 0, 32, 64.
        int pos = 0;
        int seedLen = entropySource.getLength() / 8;
        while (pos < numBytes) {
            byte[] seed = entropySource.nextBytes();
            int allocate;
            if (seed.length <= numBytes - pos) {
                allocate = seed.length;
            } else {
                allocate = numBytes - pos;
            }
            System.arraycopy(seed, 0, bytes, pos, allocate);
            pos += seedLen;
        }
        return bytes;
    }
}
