/*
 * Stores one long given at construction and returns it unchanged.
 */
package timing;

public class Timestamp {

    private long millis;

    public Timestamp(long time) {
        millis = time;
    }

    public long getMillis() {
        return millis;
    }

}
