/*
 * Renders one item of the canned background list in the cover photo dialog. The item is a column
 * with the background at [index] and, when one exists, the background right after it, with a
 * spacer between them. CoverPhotoDialogCallback kind 0 creates one instance for each even index.
 * Each button's click goes back through CoverPhotoDialogCallback kind 2 or 3, which hands the
 * received string to [onSelect] and dismisses the dialog.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.runComposable
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlin.Unit

class CannedBackgroundItem(
    @JvmField val index: Int,
    @JvmField val dialogScope: SmallDialogScope,
    @JvmField val onSelect: (String) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the change bits match this pattern and the composer is in a skipping state, the
        // whole group is skipped and nothing below is emitted.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -704312532,
                    changed,
                    -1,
                    "com.syrino.android.features.profile.screens.createSmallDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CoverPhotoDialog.kt:103)",
                )
            }
            // Each column shows this background and the one after it, if any
            composer.runComposable {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The index comes from a step-2 loop over cannedBackgrounds.indices, so it is
                    // in range; with 5 backgrounds the items use 0, 2 and 4.
                    val background = cannedBackgrounds[index]
                    CannedBackgroundButton(background, CoverPhotoDialogCallback(2, dialogScope, onSelect))
                    VerticalSpacer100()
                    // getOrNull makes the second button optional: for index 4 of 5 backgrounds,
                    // index 5 is out of range, so the last column holds one button.
                    cannedBackgrounds.getOrNull(index + 1)?.let { nextBackground ->
                        CannedBackgroundButton(nextBackground, CoverPhotoDialogCallback(3, dialogScope, onSelect))
                    }
                }
            }

            // This closes the trace section opened above, checking isTraceInProgress again on its
            // own.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
