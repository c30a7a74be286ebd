/*
 * A NanoClock backed by System.nanoTime. Only the difference between two readings is meaningful.
 */
package app.net.util;

import com.google.api.client.util.NanoClock;

public final class SystemNanoClock implements NanoClock {
    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}
