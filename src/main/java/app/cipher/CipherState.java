/*
 * Holds a 256-byte table, a moving index and a key length that the constructor accepts only from 1
 * through 256.
 */
package app.cipher;

abstract class CipherState {

    final byte[] sbox = new byte[256];
    int index = 0;
    final int keyLength;

    CipherState(int keyLength) {
        if (keyLength >= 1 && keyLength <= 256) {
            this.keyLength = keyLength;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
