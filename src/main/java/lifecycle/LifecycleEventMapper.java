/*
 * Gives RxJava a mapping from the lifecycle event at which binding starts to its closing event. It
 * pairs create with destroy, start and pause with stop, resume with pause, and stop with destroy.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.OutsideLifecycleException;

import io.reactivex.functions.Function;

public final class LifecycleEventMapper implements Function {

    // Maps an Activity lifecycle event to the event that ends it.
    @Override
    public final Object apply(final Object p1) {
        // A null event throws NullPointerException here, before any case runs.
        switch ((Lifecycle.Event)p1)
        {
            case ON_STOP:
            return Lifecycle.Event.ON_DESTROY;
            case ON_START:
            return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
            return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
            return Lifecycle.Event.ON_STOP;
            case ON_DESTROY:
            // Destroy has no later event to end on, so binding at that point throws.
            throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
            case ON_CREATE:
            return Lifecycle.Event.ON_DESTROY;
        }
        // Reached for ON_ANY, the one event that no case handles.
        throw new UnsupportedOperationException("Binding to " + p1 + " not yet implemented");
    }
}
