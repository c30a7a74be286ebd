/*
 * Builds the disposable-effect body for a start/stop effect. Each call creates a new result box
 * and a mode-1 observer and registers the observer. It then returns an onDispose that unregisters
 * the observer and runs whatever result the last start left in the box.
 */
package app.lifecycle.effect

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlin.jvm.internal.Ref

/**
 * Disposable effect body that registers a [LifecycleEffectObserver] running [effect]
 * on start and its result on stop, and unregisters it on dispose.
 */
class StartEffectDisposer(
    val owner: LifecycleOwner,
    val thisObj: LifecycleStartStopEffectScope,
    val effect: LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // The box stays null until the first start, so the safe call in onDispose does nothing if
        // the owner never started.
        val listenerBox = Ref.ObjectRef<LifecycleStopOrDisposeEffectResult?>()
        val observer = LifecycleEffectObserver(thisObj, listenerBox, effect, 1)
        // If the lifecycle is already started, adding the observer replays events up to STARTED,
        // so the effect runs at once.
        owner.lifecycle.addObserver(observer)
        return disposableEffectScope.onDispose {
            // Removing the observer first stops any further start or stop callbacks once the
            // effect is disposed.
            owner.lifecycle.removeObserver(observer)
            listenerBox.element?.runStopOrDisposeEffect()
        }
    }
}
