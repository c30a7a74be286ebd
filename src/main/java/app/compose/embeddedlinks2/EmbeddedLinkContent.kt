/*
 * Supplies one of three slot bodies for an embedded link, drawn in the given EmbeddedLinkScope and
 * chosen by caseIndex: 0 draws the thumbnail, 1 draws the title and subtitle, and any other value
 * draws the favicon. Each branch first settles whether the scope argument changed. It then either
 * emits its content between optional trace markers, or skips the group when nothing changed and
 * the composer allows skipping.
 */
package app.compose.embeddedlinks2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Thumbnail
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.external.Favicon
import app.compose.runComposable

/**
 * Runs as a composable lambda that takes the scope, the composer and the changed flags; model and
 * caseIndex are fixed vals, so showing other content needs a new instance.
 */
class EmbeddedLinkContent(val model: ExternalEmbeddedLinkModel, val caseIndex: Int) : Function3<EmbeddedLinkScope, Composer, Int, Unit> {

    override fun invoke(it: EmbeddedLinkScope, composer: Composer, changed: Int) {
        var dirty = changed
        when {
            caseIndex != 0 && caseIndex != 1 -> {
                // When the bits in mask 6 are clear, the caller did not say whether the scope
                // changed, so the composer compares it and records 4 for changed or 2 for
                // unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                // Skipping needs the masked bits to equal exactly 18. For example, changed = 16
                // with an unchanged scope gives dirty = 18, so the body is skipped if the composer
                // is also skipping; a changed scope gives dirty = 20, which always runs it.
                if ((dirty and 19) != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(1897572364, dirty, -1, "com.syrino.android.ui.compose.components.embeddedlinks.external.SmallContent.<anonymous> (ExternalEmbeddedLinkComponent.kt:87)")
                    }
                    composer.runComposable { it.Favicon(model) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            caseIndex == 0 -> {
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((dirty and 19) != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1730948895, dirty, -1, "com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkComponent.<anonymous>.<anonymous> (ExternalEmbeddedLinkComponent.kt:61)")
                    }
                    composer.runComposable { it.Thumbnail(model.thumbnailUrl) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Reached only for caseIndex 1, since the first branch takes every value other
                // than 0 and 1, negatives included.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((dirty and 19) != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(733991179, dirty, -1, "com.syrino.android.ui.compose.components.embeddedlinks.external.SmallContent.<anonymous> (ExternalEmbeddedLinkComponent.kt:83)")
                    }
                    composer.runComposable {
                        it.Title(model.title)
                        it.Subtitle(model.subtitle)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
