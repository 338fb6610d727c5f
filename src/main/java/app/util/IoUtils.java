/*
 * Reads character streams into strings by copying them through a char buffer.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class IoUtils {

    public static long copy(Reader reader, Writer writer) throws IOException {
        return copyBuffered(reader, writer, new char[4096]);
    }

    /**
     * Loops until read returns -1 and returns the number of characters copied, counted in a long.
     * The buffer's size caps each chunk written.
     */
    public static long copyBuffered(Reader reader, Writer writer, char[] buffer) throws IOException {
        long l = 0L;

        for(int n = reader.read(buffer); -1 != n; n = reader.read(buffer)) {
            writer.write(buffer, 0, n);
            l += n;
        }

        return l;
    }

    /**
     * An unknown encoding name makes the InputStreamReader constructor throw
     * UnsupportedEncodingException. Once the reader exists, try-with-resources closes it, and with
     * it the stream, whether copying succeeds or fails.
     */
    public static String readString(InputStream inputStream, String encoding) throws IOException {
        try(Reader isr = new InputStreamReader(inputStream, encoding);
            StringWriter sw = new StringWriter()) {
            copy(isr, sw);
            return sw.toString();
        }
    }
}
