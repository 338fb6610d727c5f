/*
 * Turns a duration into fractional seconds by dividing the Durations.toMillis output by 1000.0.
 */
package app.time;

public abstract class TimeUtils {
    public static final double millisToSeconds(long ms) {
        return duration.Durations.toMillis(ms) / 1000.0;
    }
}
