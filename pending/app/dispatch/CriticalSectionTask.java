/*
 * Wraps one of two queries on an Uploader's event store so the query can run inside a
 * SynchronizationGuard critical section, with kind choosing which query runs.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class CriticalSectionTask implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public CriticalSectionTask(Uploader uploader, TransportContext transportContext, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        // Kind 0 returns a Boolean telling whether the store has pending events for the transport
        // context, and any other kind returns the batch the store loads for that context.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(uploader.c.hasPendingEventsFor(transportContext));
            default:
                return uploader.c.loadBatch(transportContext);
        }
    }
}
