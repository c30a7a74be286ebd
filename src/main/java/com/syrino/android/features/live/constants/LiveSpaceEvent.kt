/*
 * Source-only int constants, ended (1) or active (2), that lint enforces on annotated ints.
 */
package com.syrino.android.features.live.constants

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(LiveSpaceEvent.BROADCAST_ENDED, LiveSpaceEvent.BROADCAST_ACTIVE)
annotation class LiveSpaceEvent {
    companion object {
        const val BROADCAST_ENDED = 1
        const val BROADCAST_ACTIVE = 2
    }
}
