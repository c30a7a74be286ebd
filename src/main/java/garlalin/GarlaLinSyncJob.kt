/*
 * Reconciles the displayed list with a new model in two passes, then passes both to an action that
 * runs after 200 milliseconds.
 */
package garlalin

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinModel

import app.dispatch8.MultiplexedAction

class GarlaLinSyncJob(
    val items: SnapshotStateList<GarlaLinItem>,
    val model: GarlaLinModel
) {
    fun sync() {
        var offset = 0
        // offset counts the items hidden so far, so each later item is compared against the model
        // shifted back. With items A, B, C and model A, C, B is hidden and C at index 2 matches
        // model index 1.
        items.forEachIndexed { index, item ->
            val newIndex = index - offset
            val matchedNewItem = model.avatarItems.getOrNull(newIndex)
            if (item != matchedNewItem) {
                // Item needs to be displaced
                items[index] = item.copy(isVisible = false)
                offset++
            }
        }

        model.avatarItems.forEach { potentialNewItem ->
            if (items.none { it.model == potentialNewItem.model }) {
                items.add(potentialNewItem.copy(isVisible = false))
            }
        }

        AppUtil.runAfterDelay(
            timeDelayInMilliseconds = 200,
            action = MultiplexedAction(
                items,
                model,
                28
            )
        )
    }
}
