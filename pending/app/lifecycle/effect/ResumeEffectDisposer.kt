/*
 * Builds the disposable-effect body for a resume/pause effect. Each call creates a new result box
 * and a mode-0 observer and registers the observer. It then returns an onDispose that unregisters
 * the observer and runs whatever result the last resume left in the box.
 */
package app.lifecycle.effect

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlin.jvm.internal.Ref

/**
 * Disposable effect body that registers a [LifecycleEffectObserver] running [effect]
 * on resume and its result on pause, and unregisters it on dispose.
 */
class ResumeEffectDisposer(
    val owner: LifecycleOwner,
    val thisObj: LifecycleResumePauseEffectScope,
    val effect: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // The box stays null until the first resume, so the safe call in onDispose does nothing if
        // the owner never resumed.
        val listenerBox = Ref.ObjectRef<LifecyclePauseOrDisposeEffectResult?>()
        val observer = LifecycleEffectObserver(thisObj, listenerBox, effect, 0)
        // If the lifecycle is already resumed, adding the observer replays events up to RESUMED,
        // so the effect runs at once.
        owner.lifecycle.addObserver(observer)
        return disposableEffectScope.onDispose {
            // Removing the observer first stops any further resume or pause callbacks once the
            // effect is disposed.
            owner.lifecycle.removeObserver(observer)
            listenerBox.element?.runPauseOrOnDisposeEffect()
        }
    }
}
