/*
 * Sends lifecycle events to one of three behaviours whose inputs sit in untyped fields, so one
 * observer class serves the resume/pause disposer, the start/stop disposer and a menu host.
 * Whoever builds it chooses the mode and must pass field values of the matching types, because
 * each branch casts them on every event and a wrong class fails at the first event. In modes 0 and
 * 1, holder is a box that carries the effect's result from the up event to the down event.
 */
package app.lifecycle.effect

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Lifecycle observer shared by three effects, selected by [mode]:
 * 0 runs a resume/pause effect, 1 runs a start/stop effect, and any other value
 * adds or removes a [MenuProvider] on a [MenuHostHelper] as the lifecycle crosses
 * the given [Lifecycle.State].
 */
class LifecycleEffectObserver(
    val thisObj: Any,
    val holder: Serializable,
    val effect: Any,
    val mode: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                // holder is the same box the disposer reads in its onDispose, so the result of the
                // last resume is visible both on pause and on dispose.
                val ref = holder as Ref.ObjectRef<Any?>
                val effect = effect
                    as LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // The effect runs with thisObj as its receiver, and each resume replaces
                        // the stored result.
                        ref.element = effect(thisObj as LifecycleResumePauseEffectScope)
                    }
                    // The safe call does nothing if a pause arrives before any resume has stored a
                    // result.
                    Lifecycle.Event.ON_PAUSE -> {
                        (ref.element as LifecyclePauseOrDisposeEffectResult?)?.runPauseOrOnDisposeEffect()
                    }
                    else -> {}
                }
            }
            // Same pattern as mode 0, paired on start and stop instead of resume and pause.
            1 -> {
                val ref = holder as Ref.ObjectRef<Any?>
                val effect = effect
                    as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        ref.element = effect(thisObj as LifecycleStartStopEffectScope)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        (ref.element as LifecycleStopOrDisposeEffectResult?)?.runStopOrDisposeEffect()
                    }
                    else -> {}
                }
            }
            else -> {
                val thisObj = thisObj as MenuHostHelper
                val state = holder as Lifecycle.State
                // For example, state STARTED gives upTo ON_START and downFrom ON_STOP, so the
                // provider is shown only while the owner is started.
                val event1 = Lifecycle.Event.upTo(state)
                val effect = effect as MenuProvider
                if (event == event1) {
                    thisObj.addMenuProvider(effect)
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    thisObj.removeMenuProvider(effect)
                } else if (event == Lifecycle.Event.downFrom(state)) {
                    // This drops the provider from the list and invalidates the menu without
                    // unregistering this observer, so the next upTo event can add it again.
                    thisObj.mMenuProviders.remove(effect)
                    thisObj.mOnInvalidateMenuCallback.run()
                }
            }
        }
    }
}
