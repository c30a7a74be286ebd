/*
 * Carries an untyped triple plus a long and reuses them for three unrelated jobs, depending on
 * which interface method is called. scheduleWith wraps a Callable or Runnable and schedules it on
 * a ScheduledExecutor's service. execute records an upload failure and moves back the next call
 * time. handle passes the values to the native component the provider returns. Only scheduleWith
 * reads kind, so the caller must fill first, second and third with the types the chosen method
 * casts them to.
 */
package app.dispatch;

import callables.ScheduledCallable;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import completion.SchedulerCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import scheduler.ScheduledExecutor;
import scheduler.ScheduledRunnable;
import scheduler.SchedulingHandler;

public final class UploaderTask implements SchedulingHandler, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long nextCallDelay;
    public final Object third;

    /**
     * Builds the execute variant: the events that failed, the context whose next call time moves,
     * and the delay added to the clock's time.
     */
    public UploaderTask(Uploader uploader, Iterable<PersistedEvent> iterable, TransportContext transportContext, long nextCallDelay) {
        this.kind = 0;
        this.first = uploader;
        this.second = iterable;
        this.third = transportContext;
        this.nextCallDelay = nextCallDelay;
    }

    public UploaderTask(Object first, Object second, long delay, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.nextCallDelay = delay;
        this.third = third;
    }

    @Override
    public final ScheduledFuture scheduleWith(SchedulerCallback callback) {
        switch (this.kind) {
            case 0:
            default:
                ScheduledExecutor scheduledExecutor = (ScheduledExecutor) this.first;
                // getClass() throws NullPointerException here if first is null, before anything is
                // scheduled.
                scheduledExecutor.getClass();
                ScheduledExecutorService executorService = scheduledExecutor.executorService;
                // Kind 0 and every unlisted kind wrap second as a Callable, passing 3 and the
                // completion callback to ScheduledCallable unchanged.
                ScheduledCallable scheduledCallable = new ScheduledCallable(scheduledExecutor, (Callable) second, 3, callback);
                long delay = this.nextCallDelay;
                TimeUnit unit = (TimeUnit) third;
                return executorService.schedule(scheduledCallable, delay, unit);
            case 1:
                ScheduledExecutor scheduledExecutor2 = (ScheduledExecutor) this.first;
                scheduledExecutor2.getClass();
                ScheduledExecutorService executorService2 = scheduledExecutor2.executorService;
                // Kind 1 wraps second as a Runnable instead, with the callback and 1 passed to
                // ScheduledRunnable.
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(scheduledExecutor2, (Runnable) second, callback, 1);
                long delay2 = this.nextCallDelay;
                TimeUnit unit2 = (TimeUnit) third;
                return executorService2.schedule(scheduledRunnable, delay2, unit2);
        }
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        EventStore eventStore = uploader.c;
        // The failure is recorded before the next call time is set, and both go to the same store.
        eventStore.recordFailure((Iterable<PersistedEvent>) this.second);
        // The next call time is the clock's current time plus the delay, in the clock's units. For
        // example, time 1000 plus delay 30000 gives 31000.
        long recordedTime = uploader.g.getTime() + this.nextCallDelay;
        eventStore.recordNextCallTime((TransportContext) this.third, recordedTime);
        return null;
    }

    @Override
    public final void handle(Provider provider) {
        // Here first and second are strings, and nextCallDelay is passed as the native session's
        // long argument rather than used as a delay.
        long value = this.nextCallDelay;
        StaticSessionData data = (StaticSessionData) this.third;
        String sessionId = (String) this.first;
        String appId = (String) this.second;
        CrashlyticsNativeComponent component = (CrashlyticsNativeComponent) provider.get();
        component.prepareNativeSession(sessionId, appId, value, data);
    }
}
