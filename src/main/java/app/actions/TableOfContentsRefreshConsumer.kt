/*
 * Handles the table of contents refresh. Case 0 refreshes the space with this class's code 1 as
 * the error path. Any other code shows the error and stops the refreshing state.
 */
package app.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class TableOfContentsRefreshConsumer(val fragment: TableOfContentsFragment, val caseIndex: Int): MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (caseIndex) {
            0 -> {
                // The error lambda makes a new instance with code 1 and passes the error straight
                // into its else branch.
                fragment.space.refresh(fragment,
                                        ContextualAction(TableOfContentsAction(fragment, 2), fragment),
                                        MNConsumer<CommandError> { TableOfContentsRefreshConsumer(fragment, 1).acceptThrows(it) })
            }
            else -> {
                DialogUtil.showError(o as CommandError)
                fragment.tableOfContentsComponent.setIsRefreshing(false)
                (fragment.tableOfContentsComponent.model as TableOfContentsModel).markIdle()
            }
        }
    }
}
