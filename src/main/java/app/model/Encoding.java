package app.model;

/** An EMV tag: its identifier bytes and its name. */
public final class Encoding {
    public final byte[] tagBytes;
    public final String name;

    public Encoding(byte[] tagBytes, String name) {
        this.tagBytes = tagBytes;
        this.name = name;
    }

    public Encoding(int tag, String name) {
        this(tag > 0xFF ? new byte[]{(byte) (tag >> 8), (byte) tag} : new byte[]{(byte) tag}, name);
    }

    /** A constructed tag holds further TLV objects. */
    public boolean isConstructed() {
        return (tagBytes[0] & 0x20) != 0;
    }
}
