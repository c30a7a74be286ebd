/*
 * Wraps another Executor in one of two ways, picked by the constructor used. The Context
 * constructor sets kind 0, and each task is bound to the captured gRPC Context before the delegate
 * gets it. The future constructor sets kind 1, and the task goes to the delegate unchanged. If the
 * delegate throws RejectedExecutionException, the exception is handed to the future's setException
 * and execute returns normally.
 */
package app.context.trie;

import com.google.common.util.concurrent.Q0_2;

import io.grpc.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FailureForwardingExecutor implements Executor {
    /**
     * Set to 0 by the Context constructor and 1 by the future constructor; execute handles every
     * value other than 0 the way it handles 1.
     */
    public final int kind;
    /**
     * Holds a Context when kind is 0 and a Q0_2 when kind is 1, and execute casts it to match.
     */
    public final Object target;
    public final Executor delegate;

    public FailureForwardingExecutor(Context context, Executor executor) {
        this.kind = 0;
        this.target = context;
        this.delegate = executor;
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // run the task inside the captured context
                Runnable runnableWrap = ((Context) this.target).wrap(runnable);
                this.delegate.execute(runnableWrap);
                return;
            default:
                // a rejected task fails the target future instead of throwing
                try {
                    this.delegate.execute(runnable);
                    return;
                } catch (RejectedExecutionException e) {
                    ((Q0_2) this.target).setException(e);
                    return;
                }
        }
    }

    public FailureForwardingExecutor(Executor executor, Q0_2 future) {
        this.kind = 1;
        this.delegate = executor;
        this.target = future;
    }
}
