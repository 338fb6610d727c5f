package app.model;

/** One TLV object: its tag and value. */
public final class TypedValue2 {
    public final Encoding type;
    public final byte[] bytes;

    public TypedValue2(Encoding type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
