/*
 * Suspend extension on TalriNorFragment that sends a TalriNorVisibilityChangedEvent carrying true
 * through eventBus; notifyChecklistHidden sends false.
 */
package app.support.lambdas

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.talrinor.api.TalriNorVisibilityChangedEvent
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment

suspend fun TalriNorFragment.notifyChecklistShown(
) {
    eventBus.send(TalriNorVisibilityChangedEvent(true))
}
