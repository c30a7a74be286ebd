/*
 * Hands each task to a target object whose type depends on kind. Kind 0 treats the target as an
 * Executor. Kind 1 posts to the b field of a WorkManagerTaskExecutor. Kind 2 calls run on a
 * WorkerHandler. Any other kind gives an ExecutorService the task wrapped in s1_2.
 */
package app.context.trie;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.s1_2;
import com.otaliastudios.cameraview.internal.WorkerHandler;

import io.grpc.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MultiTargetExecutor implements Executor {
    public final Object target;
    public final int kind;

    /**
     * The caller must pair kind with a target of the matching type, or execute fails with a
     * ClassCastException when it casts.
     */
    public MultiTargetExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        // kind decides how the target is used to run the task
        switch (this.kind) {
            case 0:
                // The context is read when execute is called, so the task carries the submitting
                // thread's current context, not one from construction time.
                Context contextCurrent = Context.current();
                Runnable runnableWrap = contextCurrent.wrap(runnable);
                ((Executor) this.target).execute(runnableWrap);
                break;
            case 1:
                ((WorkManagerTaskExecutor) this.target).b.post(runnable);
                break;
            case 2:
                ((WorkerHandler) this.target).run(runnable);
                break;
            default:
                ((ExecutorService) this.target).execute(new s1_2(runnable, 2));
                break;
        }
    }
}
