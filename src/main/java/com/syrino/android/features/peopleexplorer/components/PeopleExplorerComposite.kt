/*
 * Stacks a badge above the people explorer and feeds both from one segment. Setup creates each
 * child view and adds the badge first, then the explorer. Populate rebuilds the badge model from
 * segmentData and hands the same data to the explorer's model.
 */
package com.syrino.android.features.peopleexplorer.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.BadgeView

@StabilityInferred(parameters = 0)
class PeopleExplorerComposite private constructor(model: PeopleExplorerCompositeModel) :
    BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerCompositeModel>(model) {

    /**
     * Lazy, so the BadgeView is built from inflater.context on first use in setup rather than at
     * construction.
     */
    private val badgeView = lazy { ViewComponent(BadgeView(inflater.context)) }
    private val explorerComponent = PeopleExplorerComponent.create()

    override fun onSetupComponents() {
        val badge = badgeView.value
        badge.createView(inflater)
        badge.withHorizontalMarginsRes(R.dimen.spacing_16)
        badge.withTopMargin(MNDimen.fromDimensionRes(R.dimen.spacing_16).get(badge))
        badge.withBottomMargin(MNDimen.fromDimensionRes(R.dimen.spacing_16).get(badge))
        addComponent(badge)

        explorerComponent.createView(inflater)
        addComponent(explorerComponent)
    }

    override fun onRenderLayout() { }

    /**
     * The explorer model's setter clears its selection only when the segment differs, so
     * repopulating with an equal segment keeps the chosen member.
     */
    override fun onPopulateView() = with (model) {
        badgeView.value.wrappedView.setBadgeModel(BadgeModel.createPeopleExplorerBadge(segmentData))
        explorerComponent.model.segmentData = segmentData
    }

    /* Statics */

    companion object {
        fun create() = PeopleExplorerComposite(PeopleExplorerCompositeModel())
    }
}
