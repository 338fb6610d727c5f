/*
 * Single-method contract that turns key bytes, a key length and an info block into output bytes.
 */
package crypto.jwe;

public interface CipherPrimitive {
	public byte[] process(byte[] encryptedKey, int aesKeyLength, byte[] algId);
}
