package com.syrino.android.features.feed.screens

/**
 * Collects the dirty state of the current draft.
 */
internal suspend fun PostFragment.collectDirtyFlow() {
    // Suspends for as long as the flow emits, so the caller's scope decides when collection stops.
    currentDraft.isDirtyFlow
        .collect { isDirty ->
            composerToolbarComponent.toggleSaveDraftImage(isDirty)
        }
}
