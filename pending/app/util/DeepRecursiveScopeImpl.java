/*
 * Holds the state of one deep-recursive evaluation and also serves as the Continuation that
 * receives each finished step. Each callRecursive stores the argument in value and the caller's
 * continuation in continuation, then returns the suspension marker, so the calling block suspends
 * instead of nesting a new stack frame. When the call targets another function, function is
 * switched and the stored continuation is wrapped so that completion can restore the earlier
 * block. resumeWith clears continuation and records the result.
 */
package app.util;

import kotlin.DeepRecursiveFunction;
import kotlin.DeepRecursiveScope;
import kotlin.DeepRecursiveScopeImpl$crossFunctionCompletion$$inlined$Continuation$1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Scope of a deep recursive function, holding the pending call and its result.
 */
public final class DeepRecursiveScopeImpl extends DeepRecursiveScope implements Continuation {
    /**
     * Block currently being evaluated; the two-argument callRecursive compares it by identity to
     * detect a switch between functions.
     */
    public Function3 function;
    public Object value;
    public Continuation continuation;
    /**
     * Result object passed to resumeWith, kept untyped as Object.
     */
    public Object result;

    @Override
    public final Object callRecursive(Object value, Continuation continuation) {
        this.continuation = continuation;
        this.value = value;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return suspended;
    }

    @Override
    public final CoroutineContext getContext() {
        // No dispatcher or other elements: steps run on whichever thread resumes them.
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        continuation = null;
        this.result = result;
    }

    @Override
    public final Object callRecursive(DeepRecursiveFunction function, Object value, Continuation continuation) {
        Function3 block = function.getBlock$kotlin_stdlib();
        Function3 currentBlock = this.function;
        if (block != currentBlock) {
            // Calling another function: its completion restores the current block.
            this.function = block;
            EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
            // Example: while f's block runs and calls g, function becomes g's block, and the
            // wrapper keeps f's block plus the caller's continuation.
            this.continuation = new DeepRecursiveScopeImpl$crossFunctionCompletion$$inlined$Continuation$1(context, this,
                    currentBlock, continuation);
        } else {
            // Same block, so nothing needs restoring and the caller's continuation is stored as
            // is.
            this.continuation = continuation;
        }
        this.value = value;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return suspended;
    }

    public DeepRecursiveScopeImpl(DefaultConstructorMarker marker) {
        super(marker);
    }
}
