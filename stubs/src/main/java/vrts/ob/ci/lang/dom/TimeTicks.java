// Stand-in for the host framework's client-interface time value: only the members this program calls.
package vrts.ob.ci.lang.dom;

import java.util.Date;

/**
 * A point in time, in seconds since 1 January 1970 UTC.
 */
public class TimeTicks {
    private final long seconds;

    public TimeTicks(long seconds) {
        this.seconds = seconds;
    }

    public long getTimeTicks() {
        return seconds;
    }

    public Date getTime() {
        return new Date(seconds * 1000L);
    }

    public boolean equals(Object o) {
        return o instanceof TimeTicks && ((TimeTicks) o).seconds == seconds;
    }

    public int hashCode() {
        return Long.hashCode(seconds);
    }

    public String toString() {
        return String.valueOf(seconds);
    }
}
