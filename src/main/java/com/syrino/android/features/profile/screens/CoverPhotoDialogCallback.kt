/*
 * Holds the cover photo dialog's callbacks, with the input cast from Any to suit [kind]. Kind 0
 * fills a lazy list with CannedBackgroundItem rows. Those rows create kinds 2 and 3 for their
 * buttons, so a tap flows back here. Every other kind hands a string to [onSelect] and then
 * dismisses [dialogScope].
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

// One class for several cover photo dialog callbacks; [kind] selects which one runs.
class CoverPhotoDialogCallback(
    @JvmField val kind: Int,
    @JvmField val dialogScope: SmallDialogScope,
    @JvmField val onSelect: (String) -> Unit,
) : Function1<Any, Unit> {
    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the input type does not match the kind.
                val lazyList = input as LazyListScope
                // Stepping by 2 gives one lazy item per pair, keyed by the slot as text: 5
                // backgrounds give keys "0", "2" and "4".
                for (slot in cannedBackgrounds.indices step 2) {
                    lazyList.item(
                        key = slot.toString(),
                        content =
                            composableLambdaInstance(
                                -704312532,
                                true,
                                CannedBackgroundItem(slot, dialogScope, onSelect),
                            ) as @Composable LazyItemScope.() -> Unit,
                    )
                }
            }
            2 -> {
                val url = input as String
                onSelect(url)
                // onSelect runs before dismiss, so the choice is delivered while the dialog is
                // still open.
                dialogScope.dismiss()
            }
            1 -> {
                val result = input as String
                // It selects and dismisses only when isNotBlankOrNull passes; otherwise nothing
                // happens and the dialog stays open.
                if (result.isNotBlankOrNull()) {
                    onSelect(result)
                    dialogScope.dismiss()
                }
            }
            else -> {
                val url = input as String
                onSelect(url)
                dialogScope.dismiss()
            }
        }
    }
}
