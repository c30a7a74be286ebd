/*
 * Builds the plan selection screen for internal onboarding. onSetupComponents moves the base
 * header into a horizontal split container, adds the description text and a plan list section,
 * then hides the footer's back button. The plan list section shows a white spinner placeholder
 * first and puts a RecyclerComponent in its place from a callback. onResume hides the keyboard
 * each time the screen returns.
 */
package com.syrino.android.features.onboarding.internal.screens

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The plan selection screen for internal onboarding.
 */
@StabilityInferred(parameters = 0)
@SuppressLint("WrongConstant")
@SingleInstanceNavigation
class InternalPlanSelectionFragment : BaseInternalOnboardingFragment<InternalPlanSelectionFragmentModel>()
{
    /**
     * Created in onSetupComponents from the view model's split container model.
     */
    lateinit var headerContainer: HorizontalSplitContainerComponent
    private lateinit var signInSignOutButton: BaseComponent<*, *>

    override fun onResume()
    {
        super.onResume()
        AppUtil.hideKeyboard()
    }

    override fun onSetupViewModel() = InternalPlanSelectionFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // Must be created before the header is moved into it below.
        headerContainer = HorizontalSplitContainerComponent(viewModel.headerContainerViewModel)

        // The header is taken out of the header area first, so it appears only inside the split
        // container. If headerComponent is null, nothing is moved and the container is never
        // added.
        removeHeaderComponent(headerComponent)
        headerComponent?.let { header ->
            headerContainer.apply {
                setLeftComponent(header)
                // signInSignOutButton is lateinit and is not assigned in this class, so the right
                // side is only filled once it has been set.
                if (this@InternalPlanSelectionFragment::signInSignOutButton.isInitialized) setRightComponent(signInSignOutButton)
                withTopMarginRes(R.dimen.distance_content)
            }

            addHeaderComponent(headerContainer)
            // This margin applies to the header inside the container, in addition to the
            // container's own top margin.
            header.withTopMarginRes(R.dimen.distance_2x)
        }

        onAddDescription()
        onAddPlanSelection()
        // The footer model already sends back clicks to goBack, but the button is hidden on this
        // screen. The model builds its footer only once, so this change stays.
        viewModel.footerModel.isBackButtonVisible = false
    }

    override fun onSetupMargins()
    {
        // Replaces the base fragment's body margins.
        withBodyMarginsRes(R.dimen.distance_3x, R.dimen.distance_3x, R.dimen.distance_1x, R.dimen.distance_3x_single)
    }

    private fun onAddDescription()
    {
        addBodyComponent(
            TextComponent.create(
                viewModel.descriptionText,
                TextStyle.TEXT_STYLE_4_WHITE_REGULAR
            )
        )
    }

    private fun onAddPlanSelection()
    {
        // The cast is needed because the margin helpers return a more general type than
        // ContainerComponent.
        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.distance_3x)
            .withBottomPaddingRes(R.dimen.distance_3x) as ContainerComponent
        // Swipe-to-refresh is turned off, and the list's minimum height comes from a dimension
        // resource.
        val recyclerModel = RecyclerModel().apply {
            minimumHeight = MNDimen.fromDimensionRes(R.dimen.internal_onboarding_item_height_min)
            isSwipeToRefreshEnabled = false
        }
        // Built now but only added to the container inside the callback below.
        val planRecycler = RecyclerComponent(recyclerModel)
        // The spinner is the container's first child until the callback removes it.
        val spinner = PlaceholderComponent.whiteSpinnerPlaceholder().apply {
            container.addChild(this)
        }

        addBodyComponent(container)

        // Once loaded, the spinner is replaced by the plan list
        MNCallback.safeInvoke(
            { onLoaded: MNAction -> onLoaded.run() },
            MNAction {
                container.removeChild(spinner)
                container.addChild(planRecycler)
            })
    }
}
