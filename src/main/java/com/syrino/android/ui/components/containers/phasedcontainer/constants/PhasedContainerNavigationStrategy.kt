/*
 * Tells PhasedContainerModel what happens at either end: FIXED stops there, and INFINITE_LOOP
 * wraps around.
 */
package com.syrino.android.ui.components.containers.phasedcontainer.constants

enum class PhasedContainerNavigationStrategy {
    FIXED,

    INFINITE_LOOP
}
