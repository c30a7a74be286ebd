/*
 * Creates a Handler on the given looper whose posted messages are asynchronous, so synchronization
 * barriers on that queue do not hold them back.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DoNotInline;

public abstract class HandlerFactory {
    @DoNotInline
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
