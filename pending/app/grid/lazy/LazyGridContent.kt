/*
 * Holds every argument of one LazyGrid call so that the call can be made again later. Each invoke
 * passes the stored values back into LazyGrid together with the composer it receives. The
 * file-level Suppress lets this file call LazyGrid and updateChangedFlags even though they are not
 * public. Because all fields are vals, every re-run uses exactly the arguments captured when this
 * object was built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.grid.lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restart lambda: calls LazyGrid again with the captured arguments and change flags.
class LazyGridContent(
    val modifier: Modifier,
    val state: LazyGridState,
    val slots: LazyGridSlotsProvider,
    val contentPadding: PaddingValues,
    val reverseLayout: Boolean,
    val isVertical: Boolean,
    val flingBehavior: FlingBehavior,
    val userScrollEnabled: Boolean,
    val verticalArrangement: Arrangement.Vertical,
    val horizontalArrangement: Arrangement.Horizontal,
    val content: LazyGridScope.() -> Unit,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument given by the caller is not used; only the flags stored in this object
     * reach LazyGrid.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The first flags word gets its lowest bit set (changedFlags or 1) before
        // updateChangedFlags, so a stored value of 4 is passed in as 5. The second word goes
        // through updateChangedFlags unchanged, and defaultFlags is passed as stored.
        LazyGrid(
            modifier,
            state,
            slots,
            contentPadding,
            reverseLayout,
            isVertical,
            flingBehavior,
            userScrollEnabled,
            verticalArrangement,
            horizontalArrangement,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1),
            defaultFlags
        )
    }
}
