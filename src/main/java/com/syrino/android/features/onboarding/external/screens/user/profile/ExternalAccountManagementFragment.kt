/*
 * Builds the account management screen of external onboarding, where the user edits first name,
 * last name and email, manages the profile photo, reaches account deletion, saves or signs out.
 * Every component wraps a model held by ExternalAccountManagementFragmentModel, which the strategy
 * creates in onSetupViewModel. The fragment only lays the components out, and the view model owns
 * text, state and click handling. onSetupComponents fills the body and onSetupFooterComponents
 * fills the footer. Invite-request monitoring starts in onResume and stops in onStop.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

/**
 * User Info Collection Screen
 */
class ExternalAccountManagementFragment
    : BaseExternalOnboardingComponentFragment<ExternalAccountManagementFragmentModel>() {

    // These are lateinit and assigned only in onSetupComponents, so reading them before that setup
    // throws.
    private lateinit var firstNameInput: EditComponent
    private lateinit var lastNameInput: EditComponent
    private lateinit var avatarComponent: StackedAvatarComponent
    private lateinit var addDeleteProfilePhotoButton: ButtonComponent

    override fun onResume() {
        super.onResume()
        // Restarted on every resume; the matching stop call is in onStop.
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        firstNameInput = EditComponent(viewModel.firstName).withRightMarginRes(R.dimen.half_margin)

        lastNameInput = EditComponent(viewModel.lastName).withLeftMarginRes(R.dimen.half_margin)

        // First and last name sit side by side. The half margins on the inner edges of the two
        // inputs form the gap between them.
        val fullNameSplitComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        fullNameSplitComponent.model.setColumnWidth(0)
        fullNameSplitComponent.setLeftComponent(firstNameInput)
        fullNameSplitComponent.setRightComponent(lastNameInput)
        fullNameSplitComponent.withBottomMarginRes(R.dimen.half_margin)

        addBodyComponent(fullNameSplitComponent)

        addBodyComponent(EditComponent(viewModel.emailModel).withBottomMarginRes(R.dimen.quad_margin))

        avatarComponent = StackedAvatarComponent(viewModel.avatarModel).apply{
            horizontalAlignment = 0
            withRightMarginRes(R.dimen.quad_margin)
        }

        addDeleteProfilePhotoButton = ButtonComponent(viewModel.addDeleteProfilePhotoButtonModel).apply {
            withBottomMarginRes(R.dimen.space_xl)

            // Sets the label from the user's isDefaultAvatar flag. refreshAvatar at the end of
            // setup sets it again from the strategy's avatar check, so that later value is the one
            // that stays.
            viewModel.updateAddDeleteProfilePhotoButtonText(viewModel.addDeleteProfilePhotoButtonModel, User.current().isDefaultAvatar)
        }

        // Places the avatar on the left and the add or delete photo button on the right, with a
        // different column width setting from the name row.
        val userPhotoSplitComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        userPhotoSplitComponent.model.setColumnWidth(4)
        userPhotoSplitComponent.setLeftComponent(avatarComponent)
        userPhotoSplitComponent.setRightComponent(addDeleteProfilePhotoButton)
        userPhotoSplitComponent.withBottomMarginRes(R.dimen.quad_margin)

        addBodyComponent(userPhotoSplitComponent)

        addBodyComponent(TextComponent(viewModel.deleteAccountTextModel).apply {
            withBottomMarginRes(R.dimen.double_margin)
            setHorizontalAlignment(1)
        })

        // DO THIS LAST!
        viewModel.refreshAvatar()
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()
        // The footer holds the save button first and the sign-out button below it; only sign-out
        // also gets vertical margins.
        addFooterComponent(
            ButtonComponent(viewModel.saveButtonModel).apply {
                withHorizontalMarginsRes(R.dimen.standard_margin)
            },
        )

        addFooterComponent(
            ButtonComponent(viewModel.signOutButtonModel).apply {
                withHorizontalMarginsRes(R.dimen.standard_margin)
                withVerticalMarginRes(R.dimen.standard_margin)
            },
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel(): ExternalAccountManagementFragmentModel {
        // The strategy picks the model for ACCOUNT_MANAGEMENT. The cast throws ClassCastException
        // if it returns any other model type.
        return strategy.createViewModel(this, ExternalOnboardingScreen.ACCOUNT_MANAGEMENT) as ExternalAccountManagementFragmentModel
    }

}
