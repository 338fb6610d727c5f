package crypto.jwe;

/**
 * Builds the length-prefixed info block from the algorithm and party data and passes it to a cipher primitive.
 */
public class AuthenticatedCipher {
public AuthenticatedCipher(String algorithm) {

	cipher=CipherFactory.create(algorithm);
}

	private CipherPrimitive cipher;

	private encoding.Utf8Encoder stringEncoder=new encoding.Utf8Encoder();
	byte[] toBytes(String value) {
		return lengthPrefixed(stringEncoder.encode(value));
	}

		public byte[] encrypt(final byte[] input, int keyByteLength, String algorithmId,String partyUInfo,String partyVInfo) {


			byte[] algorithmFormatted = lengthPrefixed(util.StringOps.encode(algorithmId));
			byte[] apu = toBytes(partyUInfo);
			byte[] apv = toBytes(partyVInfo);
			byte[] keyBitsFormatted = util.ByteOps.int32Bytes(keyByteLength * 8);
			// Layout: algorithmId, partyUInfo and partyVInfo, each preceded by its 32-bit length,
			// then the key length in bits as a 32-bit value.
			byte[] algId = util.ByteOps.concat(algorithmFormatted, apu, apv, keyBitsFormatted, util.ByteOps.EMPTY);

		return	cipher.process(input,keyByteLength,algId);
		}
	byte[] lengthPrefixed(byte[] b) {
		// A null value becomes empty, so it still takes a zero length prefix.
		if (b == null) {
			b = util.ByteOps.EMPTY;
		}
		return util.ByteOps.concat(util.ByteOps.int32Bytes(b.length), b);
	}
}
