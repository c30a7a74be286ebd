/*
 * A Sleeper backed by Thread.sleep. An interrupt surfaces as InterruptedException.
 */
package app.net.util;

import com.google.api.client.util.Sleeper;

public final class ThreadSleeper implements Sleeper {
    @Override
    public final void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
