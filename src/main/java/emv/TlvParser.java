package emv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.card.tlv.TagRegistry;
import app.model.Encoding;
import app.model.TypedValue2;

/** BER-TLV as EMV cards answer: tags, lengths and values, constructed ones holding more. */
public final class TlvParser {
    private TlvParser() {}

    /** A tag's identifier: one byte, or more where its low five bits are all set (each further byte while its top bit is); a 0xFF padding byte stays one byte. */
    public static byte[] readTagIdBytes(ByteArrayInputStream in) {
        ByteArrayOutputStream id = new ByteArrayOutputStream();
        int b = in.read();
        id.write(b);
        if ((b & 0x1F) == 0x1F && b != 0xFF) {
            do {
                b = in.read();
                id.write(b);
            } while ((b & 0x80) != 0 && in.available() > 0);
        }
        return id.toByteArray();
    }

    /** A length: one byte below 0x80, else that many following bytes. */
    public static int readTagLength(ByteArrayInputStream in) {
        int b = in.read();
        if ((b & 0x80) == 0) return b;
        int length = 0;
        for (int i = 0; i < (b & 0x7F); i++) length = (length << 8) | in.read();
        return length;
    }

    public static Encoding findTag(byte[] id) {
        for (Encoding tag : TagRegistry.all) {
            if (Arrays.equals(tag.tagBytes, id)) return tag;
        }
        return new Encoding(id, "unknown");
    }

    /** The objects of [tags] in [data], in order, looking inside constructed ones. */
    public static List<TypedValue2> getTlvList(byte[] data, List<Encoding> tags) {
        List<TypedValue2> found = new ArrayList<>();
        if (data != null) collect(new ByteArrayInputStream(data), tags, found);
        return found;
    }

    /** The value of the first object of [tags] in [data], or null. */
    public static byte[] getValue(byte[] data, List<Encoding> tags) {
        List<TypedValue2> found = getTlvList(data, tags);
        return found.isEmpty() ? null : found.get(0).bytes;
    }

    private static void collect(ByteArrayInputStream in, List<Encoding> tags, List<TypedValue2> found) {
        // Two bytes or fewer left are the status words (or padding): no object fits there.
        while (in.available() > 2) {
            byte[] id = readTagIdBytes(in);
            if (id[0] == 0x00 || id[0] == (byte) 0xFF) continue;
            int length = readTagLength(in);
            if (length < 0 || length > in.available()) return;
            byte[] value = new byte[length];
            in.read(value, 0, length);
            Encoding tag = findTag(id);
            for (Encoding wanted : tags) {
                if (Arrays.equals(wanted.tagBytes, id)) found.add(new TypedValue2(tag, value));
            }
            if (tag.isConstructed()) collect(new ByteArrayInputStream(withStatusRoom(value)), tags, found);
        }
    }

    /** A constructed value is read as a response of its own: two padding bytes stand in for the status words. */
    private static byte[] withStatusRoom(byte[] value) {
        return Arrays.copyOf(value, value.length + 2);
    }
}
