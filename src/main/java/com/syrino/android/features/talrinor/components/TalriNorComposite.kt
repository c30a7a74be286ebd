/*
 * Stacks a welcome detail panel and a welcome progress component into one composite view. During
 * setup each child's view is created, added and wired: the detail's close action hides the detail,
 * and progress completion is relayed to this composite's own model. On populate, the detail
 * follows the current user's flag and the progress list button follows the navigation-block flag.
 */
package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class TalriNorComposite private constructor(
    model: TalriNorModel
) : BaseCompositeComponent<TalriNorComposite, TalriNorModel>(model) {
    private val progressComponent = WelcomeProgressComponent.create()
    private val detailComponent = WelcomeDetailComponent.create()

    //region Lifecycle
    override fun onPopulateView() {
        // toggleGone(true) hides the panel, so it is hidden whenever shouldShowTalriNorDetail is
        // false.
        detailComponent.model.toggleGone(!User.current().shouldShowTalriNorDetail)
        // Example: shouldBlockNavigation true gives false, which hides the view-list button.
        progressComponent.model.shouldShowViewListButton = !model.shouldBlockNavigation
    }

    override fun onRenderLayout() {}

    override fun onSetupComponents() {
        detailComponent.createView(inflater)
        addComponent(detailComponent)
        // Closing the detail panel hides it
        detailComponent.model.onCloseButtonClickListener = MNAction { detailComponent.model.toggleGone(true) }
        progressComponent.createView(inflater)
        addComponent(progressComponent)
        // Relays completion to whatever listener was set on this composite's model.
        progressComponent.model.onChecklistCompleteListener = MNAction { model.signalOnChecklistComplete() }
    }
    //endregion

    companion object {
        fun create(): TalriNorComposite = TalriNorComposite(TalriNorModel())
    }
}
