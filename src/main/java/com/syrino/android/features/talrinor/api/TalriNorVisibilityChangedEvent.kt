/*
 * Event carrying whether the feature's view is now visible.
 */
package com.syrino.android.features.talrinor.api

import com.syrino.android.app.events.Event

data class TalriNorVisibilityChangedEvent(
    val isVisible: Boolean,
) : Event
