/*
 * Receives the choice from an action bar's more menu and acts on the post card behind that bar.
 * Code 0 serves the root menu, where result 1 re-renders the bar and result 6 opens the post. Any
 * other code serves the processing-post menu, which handles editing, deleting, moving to draft and
 * a help link. Menu results without a matching branch are silently ignored.
 */
package actionbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import actions.InstanceChoiceCallback
import app.callbacks4.AppActionRunner
import eventactions.EventActionCallback
import titleheader.DraftErrorHandler
import java.io.Serializable

class ActionBarMenuConsumer(private val actionBar: ActionBarComponent, private val action: Int) :
    MNConsumer<MoreMenuResult>,
    Serializable {
    override fun acceptThrows(result: MoreMenuResult) {
        when(action){
            0 -> {
                if (result.menuAction == 1) {
                    actionBar.renderAndPopulate()
                } else if (result.menuAction == 6) {
                    PostFragment.fromPostCard(actionBar.model.postCardModel).show()
                }
            }
            else -> {
                // Results are matched by number: 6 opens an editor, 7 deletes, 11 moves to draft
                // and 12 opens a link.
                when {
                    result.menuAction == 6 -> {
                        val moreMenuCard = actionBar.model.postCardModel
                        // Article cards open in the web article editor. Every other card type
                        // opens in PostFragment.
                        if (moreMenuCard is ArticleCard) {
                            val editArticle = WebUiNavigator.inNetwork().editArticle(moreMenuCard)
                            editArticle.show()
                        } else {
                            PostFragment.fromPostCard(moreMenuCard).show()
                        }
                    }
                    result.menuAction == 7 -> {
                        // DeletePostAction with code 0 is built up front so the event and
                        // non-event branches share the same action.
                        val cardAction: MNAction = DeletePostAction(actionBar, 0)
                        val moreMenuCard = actionBar.model.postCardModel
                        // Recurring events ask whether to apply to one instance or all
                        if (moreMenuCard is EventCard) {
                            // For event cards the delete is not run here. The dialog receives it
                            // wrapped in an EventActionCallback, together with a separate
                            // InstanceChoiceCallback.
                            DialogUtil.showSingleVsAllInstanceDialog(
                                3,
                                false,
                                EventActionCallback(moreMenuCard, cardAction, 13),
                                InstanceChoiceCallback(moreMenuCard, 1)
                            )
                        } else {
                            cardAction.run()
                        }
                    }
                    result.menuAction == 11 -> {
                        // The loading dialog is shown before moveToDraft starts, and nothing in
                        // this branch dismisses it. AppActionRunner and DraftErrorHandler, both
                        // built with code 26, are handed to moveToDraft alongside the bar.
                        LoadingDialog.showDark()
                        actionBar.model.postCardModel
                            .moveToDraft(
                                actionBar,
                                AppActionRunner(26),
                                DraftErrorHandler(26)
                            )
                    }

                    // Opens the configured native video FAQ link in a browser.
                    result.menuAction == 12 -> AppUtil.launchBrowser(
                        AppConfig.nativeVideoFaqLink
                    )
                }
            }
        }
    }
}
