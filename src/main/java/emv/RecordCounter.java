package emv;

/** Numbers that a card sends as bytes, most significant first. */
public final class RecordCounter {
    private RecordCounter() {}

    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) value = (value << 8) | (b & 0xFF);
        return value;
    }
}
