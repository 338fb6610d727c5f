package app.cipher;

public class Rc4Cipher extends CipherState {

    public Rc4Cipher(int keyLength) {
        super(keyLength);
    }

    /**
     * Works in place. The index carries over between calls, so processing chunks in order matches
     * one call over the whole buffer.
     */
    public void process(byte[] in, int inOffset, int length) {
        int limit = length + inOffset;
        // Each byte gets the byte written keyLength steps earlier added to it; the result goes into the history ring
        for(int i = inOffset; i < limit; ++i) {
            in[i] = (byte)(in[i] + this.sbox[this.keyLength + this.index & 255]);
            this.sbox[this.index-- & 255] = in[i];
        }

    }

}
