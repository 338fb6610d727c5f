/*
 * Derives keyDataLen bytes by joining HMAC blocks, with the MAC keyed by keyMaterial. Each block
 * XORs `iterations` chained HMAC outputs, and the chain is seeded with info followed by int32Bytes
 * of a block counter that starts at 1. Only the last block is cut short. A keyDataLen of 0 gives
 * no blocks and an empty result.
 */
package crypto.jwe;

import keys.ScreenToShow;

import java.io.ByteArrayOutputStream;

import javax.crypto.Mac;

import org.jose4j.lang.JoseException;
import org.jose4j.lang.UncheckedJoseException;

/**
 * Derives a key from HMAC blocks, each block being the XOR of repeated HMAC iterations.
 */
public class HmacCounterKdf {
	private String macAlgorithm;



public HmacCounterKdf(String macAlgorithm) {
	this.macAlgorithm = macAlgorithm;
}

	public byte[] deriveKey(byte[] keyMaterial, byte[] info, int iterations, int keyDataLen, String provider) throws JoseException {
		Mac mac = security.MacFactory.create(macAlgorithm, new ScreenToShow(keyMaterial), provider);

		int prfLen = mac.getMacLength();

		if (keyDataLen > 4294967295L) {
			throw new UncheckedJoseException("derived key too long " + keyDataLen);
		}

		// Rounds up to whole MAC blocks. With a 32-byte MAC and keyDataLen 40, that is 2 blocks,
		// and remainingBytes is 40 - 1*32 = 8, which is the part of block 2 that is kept.
		int totalPrfBlocks = (int) Math.ceil((double) keyDataLen / prfLen);
		int remainingBytes = keyDataLen - ((totalPrfBlocks - 1) * prfLen);

		ByteArrayOutputStream b=new ByteArrayOutputStream();
		for(int index=0;index<totalPrfBlocks;) {
			// The pre-increment means counters run from 1 to totalPrfBlocks, and the truncate
			// check below sees the number of the block just made.
			byte[] k=prfBlock(info,iterations,++index,mac);
			if(index==totalPrfBlocks) {
				k=util.ByteOps.truncate(k,0,remainingBytes);
			}
				b.write(k, 0, k.length);

		}


		byte[] dk = b.toByteArray();

		return dk;
	}
	byte[] prfBlock(byte[] info, int iterations,int counter, Mac mac) {

		byte[] r=null;
		byte[] u=null;
		// iterations must be at least 1. Otherwise the loop body never runs and r is returned as
		// null.
		for(int i=1;i<=iterations;i++) {
			if(i == 1) {
				u=mac.doFinal(util.ByteOps.concat(info,util.ByteOps.int32Bytes(counter)));
				// r starts as the first output, and each later output in the chain is XORed into
				// it byte by byte.
				r=u;
			}
			else {
				// Each step MACs only the previous output, not info or the counter.
				u=mac.doFinal(u);


				for (int i2 = 0; i2 < u.length; i2++) {

					r[i2]= (byte) ((u[i2] ^ r[i2]));
				}


			}
		}

		return r;
	}

}
