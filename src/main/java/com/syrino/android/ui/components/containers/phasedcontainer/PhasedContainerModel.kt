/*
 * Keeps an ordered group of phase binders and an index into it for PhasedContainerComponent. The
 * navigation methods move the index and call markDirty, and the component then reads currentPhase
 * to rebuild its content. Requests for out-of-range indexes leave the index unchanged. Editing the
 * phase list never moves the index.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerErrorCodes
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerNavigationStrategy
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerNavigationStrategy.INFINITE_LOOP
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>() {
    companion object {
        /**
         * This is the lower bound of a valid phase index.
         */
        const val FIRST_VALUE_INDEX = 0
    }

    /**
     * This handler and the next are invoked by the component around each populate pass, not when
     * the index changes.
     */
    var preSwitchHandler: MNConsumer<PhasedContainerModel>? = null
    var postSwitchHandler: MNConsumer<PhasedContainerModel>? = null
    var onErrorHandler: MNConsumer<Throwable>? = null
    var keepInBackgroundIfBusy = false
    /**
     * setPhases, clear and removePhase never adjust this index, so it can point past the end of
     * the list.
     */
    private var currentPhaseIndex = FIRST_VALUE_INDEX
    /**
     * Entries are stored untyped and cast back to PhasedComponentBinder in currentPhase. Only that
     * type is registered here.
     */
    private val phases = ComponentBinderGroup<Any?>()
    var navigationStrategy = PhasedContainerNavigationStrategy.FIXED

    /**
     * Returns null whenever the index is out of range. For example, index 2 with two phases gives
     * null.
     */
    val currentPhase: PhasedComponentBinder?
        get() {
            return if (hasCurrentPhase()) {
                phases[currentPhaseIndex] as PhasedComponentBinder
            } else {
                Throwable(PhasedContainerErrorCodes.NO_CURRENT_PHASE.errorMessage)
                null
            }
        }

    fun addPhase(component: PhasedComponentBinder) {
        phases.register(component)
    }

    /**
     * The index is kept. If the index is 3 and two phases are set, hasCurrentPhase becomes false.
     */
    fun setPhases(phases: List<PhasedComponentBinder>) {
        this.phases.clear()

        for(phase in phases) {
            this.phases.register(phase)
        }
    }

    fun clear() {
        phases.clear()
    }

    /**
     * True only for indexes 0 through count - 1. It is false for an empty group.
     */
    fun hasCurrentPhase() = currentPhaseIndex < phases.count && currentPhaseIndex >= FIRST_VALUE_INDEX

    /**
     * An in-range index is unregistered without calling markDirty. An out-of-range index changes
     * nothing.
     */
    fun removePhase(phaseIndex: Int) {
        when {
            phaseIndex < phases.count && phaseIndex >= 0 -> {
                phases.unregister(phaseIndex)
            }
            phaseIndex == currentPhaseIndex -> {
                Throwable(PhasedContainerErrorCodes.CAN_NOT_REMOVE_CURRENT_PHASE.errorMessage)
            }
            else -> {
                Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
            }
        }
    }

    /**
     * With three phases, switchToPhase(3) is ignored, while switchToPhase(2) sets the index and
     * marks the model dirty.
     */
    fun switchToPhase (phaseIndex: Int) {
        when{
            phaseIndex >= phases.count || phaseIndex < 0 -> {
                Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
                return
            }
        }

        currentPhaseIndex = phaseIndex
        markDirty()
    }

    fun goForward() {
        when {
            // At the last phase, INFINITE_LOOP wraps to 0 (three phases: 2 becomes 0). FIXED keeps
            // the index and skips markDirty.
            currentPhaseIndex >= phases.count - 1 -> {
                when (navigationStrategy) {
                    INFINITE_LOOP -> {
                        currentPhaseIndex = FIRST_VALUE_INDEX
                        markDirty()
                    }
                    else -> {
                        Throwable(PhasedContainerErrorCodes.NO_FORWARD_PHASES.errorMessage)
                    }
                }
            }
            else -> {
                currentPhaseIndex++
                markDirty()
            }
        }
    }

    fun goBack() {
        when {
            // At index 0, INFINITE_LOOP wraps to count - 1 (three phases: 0 becomes 2). With no
            // phases it yields -1, which hasCurrentPhase rejects.
            currentPhaseIndex <= 0 -> {
                when (navigationStrategy) {
                    INFINITE_LOOP -> {
                        currentPhaseIndex = phases.count - 1
                    }
                    else -> {
                        Throwable(PhasedContainerErrorCodes.NO_PREVIOUS_PHASES.errorMessage)
                    }
                }
            }
            else -> currentPhaseIndex -= 1
        }

        // This runs in every branch, including when the index did not move.
        markDirty()
    }
}
