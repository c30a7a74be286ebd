/*
 * Routes taps on a post's action bar by a fixed action code: 0 cheers, 1 starts a comment, and
 * anything else opens a more menu. Commenting is gated on membership in the post's owning space.
 * The menu shown depends on whether the post is still processing. Follow-up work goes to
 * ActionBarLazyAction and ActionBarMenuConsumer.
 */
package actionbar

import android.view.View
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.ui.utils.DialogUtil
import actions2.ClickActionRunner

class ActionBarClickListener(val actionBar: ActionBarComponent, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                actionBar.cheer()
            }
            1 -> {
                // Code 1 makes ActionBarLazyAction open the card with a new comment started. This
                // local shadows the class's action field.
                val action: () -> Any = ActionBarLazyAction(actionBar,1)
                val owningSpaceTag = actionBar.model.postCardModel.owningSpaceTag
                if (User.current().isMemberOf(
                        owningSpaceTag
                    )
                ) {
                    action()
                } else {
                    // Non-members see the join dialog, which receives the comment action wrapped
                    // in a ClickActionRunner instead of running it here.
                    DialogUtil.showJoinOwningSpaceDialog(
                        owningSpaceTag,
                        ClickActionRunner(
                            action,
                            19
                        )
                    )
                }
            }
            else -> {
                // The consumer's code must match the menu: 1 for the processing-post menu, 0 for
                // the root menu.
                if (actionBar.model.isPostProcessing) {
                    DialogUtil.showProcessingPostMoreMenu(
                        actionBar.model.postCardModel,
                        ActionBarMenuConsumer(actionBar, 1)
                    )
                } else {
                    DialogUtil.showRootMoreMenu(
                        actionBar.viewContext,
                        actionBar.model.postCardModel,
                        actionBar.model.feedHost.hostContext,
                        ActionBarMenuConsumer(actionBar, 0)
                    )
                }
            }
        }
    }
}
