/*
 * Serializable MNAction for a table of contents fragment whose runThrows picks one of three
 * behaviours by actionType. Kind 1 is the completion passed by ContextualAction kind 1 after the
 * contents are marked seen.
 */
package app.actions

import android.os.Bundle

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.legacy.BroadcastUtil

import java.io.Serializable

class TableOfContentsAction(
    val fragment: TableOfContentsFragment,
    val actionType: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (actionType) {
            // Asks the table of contents component to refresh itself.
            0 -> {
                fragment.tableOfContentsComponent().signalOnRefresh()
            }
            // Clears the new-coursework flag and broadcasts a local coursework event for this
            // space.
            1 -> {
                fragment.courseworkIndicator().clearHasNewCourseworkFlag()
                BroadcastUtil.sendLocalBroadcast(
                    "event:data:coursework_activity",
                    Bundle().withSpaceId(fragment.space.id)
                )
            }
            else -> {
                fragment.showContent(true)
                fragment.tableOfContentsComponent().setIsRefreshing(false)

                val model = fragment.tableOfContentsComponent().model as TableOfContentsModel
                model.markIdle()
            }
        }
    }
}
