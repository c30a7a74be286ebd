package com.syrino.android.features.onboarding.external.models

import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNClick
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.StackedAvatarView
import app.dispatch3.FragmentResultConsumer
import app.dispatch3.InternalOnboardingFlowConsumer
import timber.log.Timber

/**
 * Common model abstraction for all Fragments that are designed for Components / Views
 */
abstract class BaseExternalOnboardingComponentFragmentModel(
    handler: SubscriptionHandler
) : ExternalOnboardingFragmentModel {

    /**
     * Held as a plain property so the authorization calls below can pass it to AppSession.
     */
    val handler: SubscriptionHandler
    init {
        this.handler = handler
    }

    // The handler membership validation runs under, for the screens that authorize the user.
    val validationHandler: SubscriptionHandler
        get() = handler

    companion object {
        fun getAddDeleteProfilePhotoText(isAddProfilePhoto: Boolean): MNString {
            return if (isAddProfilePhoto ) {
                MNString.fromStringRes(R.string.add_profile_photo)
            } else {
                MNString.fromStringRes(R.string.profile_edit_photo_delete_button)
            }
        }
    }

    /**
     * Non-null while a realtime listener is registered; it keeps start from registering twice and
     * gives stop the same instance to unregister.
     */
    private var inviteRequestUpdateEvent: InviteRequestUpdateEvent? = null

    /**
     * Reacts to Invite Request updates; a missing payload is handled as a rejection.
     */
    protected val inviteRequestUpdateListener: MNCallback<InviteRequestUpdateData> = MNCallback {
            // A null payload goes to the rejection path, so any update without data shows the
            // rejected dialog.
            inviteRequestUpdateData -> inviteRequestUpdateData?.let {
        onInviteRequestAccepted(it)
    } ?: run {
        onInviteRequestRejected()
    }
    }

    /**
     * Configures the Fragment header layout model.
     */
    open val headerModel: ExternalOnboardingHeaderModel? = ExternalOnboardingHeaderModel()
        .apply {
            // These hooks run during construction, before subclass properties are initialized, so
            // overrides of onSetupHeaderModel must not depend on subclass state.
            onClickHandler = MNClick { onHeaderClicked() }
            onSetupHeaderModel(this)
            markDirty()
        }

    /**
     * Configures the Fragment footer layout model.
     */
    open val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel()
        .apply {
            // As with the header, onSetupFooterModel runs from the base constructor; a subclass
            // reading super.footerModel gets this already configured instance.
            onBackClickHandler = MNClick { onFooterBackClicked() }
            onSetupFooterModel(this)
        }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /**
     * This will contain functionality to run for clicking the [ExternalOnboardingHeaderModel]'s AvatarView.
     */
    open fun onHeaderClicked() {
        // stub - used to add default header click functionality to models that need it
    }

    /**
     * Configures the shared [ExternalOnboardingHeaderModel] layout model.
     */
    protected open fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        // Without a valid network, the app name and generic icon stand in for the network
        // identity.
        if (contextualNetwork.isNotValid()) {
            model.superTitle = MNString.fromString(AppUtil.appName)
            model.avatarResId = R.drawable.icon_app_generic
        }
        else {
            model.superTitle = MNString.fromString(contextualNetwork.name)
            model.setAvatar(contextualNetwork.lightAvatarUrl)
        }
    }

    /**
     * Configures the shared [ExternalOnboardingFooterModel] layout model.
     */
    @CallSuper
    protected open fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        model.setThemeContext(contextualNetwork.theme, false)
    }

    // The type of the strategy on display.
    val strategyType: ExternalOnboardingStrategy
        get() = ExternalOnboarding.navigator.currentStrategyType

    // Steps the strategy on display forward or back from this screen.
    fun goForward() = strategy.goForward()

    fun goBack() = strategy.goBack()

    // Runs another strategy as a bypass from this screen; it returns to the given screen and
    // strategy, then runs onFinished.
    fun beginBypassStrategy(
        strategyType: ExternalOnboardingStrategy,
        skipHistoryEntry: ExternalOnboardingScreen,
        originStrategy: ExternalOnboardingStrategy,
        onFinished: MNAction? = null
    ) {
        ExternalOnboarding.navigator.beginBypassStrategy(strategyType, skipHistoryEntry, originStrategy, onFinished)
    }

    /**
     * Defines behaviour when the View's back button is clicked.
     */
    open fun onFooterBackClicked() {
        strategy.goBack()
    }

    open fun onInviteRequestAccepted(payload: InviteRequestUpdateData) {
        ExternalOnboarding.onInviteRequestAccepted?.accept(payload)
    }

    protected open fun onInviteRequestRejected() {
        // Choosing OK on the dialog returns the flow to the welcome page.
        val gutter: ActionWithTitle = ActionWithTitle(R.string.ok) {
            ExternalOnboarding.switchToWelcomePage()
        }
        SmallDialogBuilder()
            .withTitle(R.string.invite_request_rejected)
            .withGutter(gutter)
            .show()
    }

    /**
     * Registers realtime callbacks to listen for Invite Requests Updates.
     */
    open fun startInviteRequestUpdateMonitoring() {
        // Calling start again while registered does nothing, so repeat calls are harmless.
        if (inviteRequestUpdateEvent != null) { return }

        Timber.d("Registering Invite Request Update Realtime Event")
        val event = InviteRequestUpdateEvent(inviteRequestUpdateListener)
            .also {
                // The listener is bound to the current user's private channel; stop must look up
                // the same channel to remove it.
                RealtimeSession.registerPrivateEventListener(
                    User.current().channelName, it
                )
            }
        inviteRequestUpdateEvent = event
    }

    /**
     * Unregisters realtime callbacks to listen for Invite Requests Updates.
     */
    fun stopInviteRequestUpdateMonitoring() {
        inviteRequestUpdateEvent?.let {
            Timber.d("Unregistering Invite Request Update Realtime Event")
            RealtimeSession.unregisterPrivateEventListener(
                User.current().channelName, it
            )
        }
        // Cleared even if nothing was registered, so stop can be called any number of times.
        inviteRequestUpdateEvent = null
    }

    /**
     * Public function to create and return [ButtonModel] layout model.
     */
    fun createPrimaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel {
        return ButtonModel()
            .apply {
                buttonText = text
                setThemeContext(contextualNetwork.theme, false)
            }
    }

    /**
     * Public function to create and return [ButtonModel] layout model.
     */
    fun createSecondaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel {
        return ButtonModel()
            .apply {
                buttonText = text
                setThemeContext(contextualNetwork.theme, false)
            }
    }

    /**
     * Public function to create and return [TextModel] layout model.
     */
    fun createLinkButtonModel(text: MNString = MNString.EMPTY): TextModel {
        return TextModel().apply {
            this.text = text
            setThemeContext(contextualNetwork.theme, false)
        }
    }

    /**
     * Public function to create and return [EditModel] layout model.
     */
    fun createEmailEditComponentModel(): EditModel {
            return EditModel().apply {
                defaultComponentStyle = ExternalEditComponentOnboardingStyle()
                focusedComponentStyle = ExternalEditComponentFocusedStyle()
                errorComponentStyle = ExternalEditComponentWarningStyle()
                inputStyle = EditComponentInputStyle.EMAIL
                hintText = MNString.fromStringRes(R.string.email)
                setThemeContext(contextualNetwork.theme, false)
            }
        }

    /**
     * Public function to create and return [EditModel] layout model.
     */
    fun createPasswordEditComponentModel(): EditModel {
            return EditModel().apply {
                defaultComponentStyle = ExternalEditComponentOnboardingStyle()
                inputStyle = EditComponentInputStyle.PASSWORD
                rightIconBehavior = EditComponentRightIconBehavior.HIDE_PASSWORD
                hintText = MNString.fromStringRes(R.string.sign_up_password_hint)
                setThemeContext(contextualNetwork.theme, false)
            }
        }

    /**
     * Public function to create and return [ExternalSocialSignInButtonModel] layout model.
     */
    fun createFacebookButtonModel(): ExternalSocialSignInButtonModel =
        ExternalSocialSignInButtonModel.createForFacebook()

    /**
     * Public function to create and return [ExternalSocialSignInButtonModel] layout model.
     */
    fun createGoogleButtonModel(): ExternalSocialSignInButtonModel =
        ExternalSocialSignInButtonModel.createForGoogle()

    /**
     * Public function to create and return [ExternalSocialSignInButtonModel] layout model.
     */
    fun createLinkedInButtonModel(): ExternalSocialSignInButtonModel =
        ExternalSocialSignInButtonModel.createForLinkedIn()

    /**
     * Requests the camera permission before launching the profile photo camera.
     */
    fun launchProfilePhotoCamera(
        hasExistingUser: Boolean,
        dismissListener: OnDialogDismissListener
    ) {
        DevicePermissionHandler.handlePermission(
            FragmentResultConsumer(hasExistingUser, dismissListener, 0) as MNConsumer<Boolean>,
            DevicePermissionHandler.Permission.CAMERA
        )
    }

    /**
     * Returns an appropriate header supertitle.
     */
    protected val fallbackHeaderSuperTitle: MNString
        get() {
            // Priority order: membership bundle name if not blank, then a bundle chosen during
            // onboarding, then the network name, then the app name as the last resort.
            val bundleName = when {
                AppSession.membershipStatus.bundleName.isNotBlank() -> {
                    AppSession.membershipStatus.bundleName
                }
                ExternalOnboarding.getUserCredentials().isBundleSelected() -> {
                    ExternalOnboarding.getUserCredentials().bundle.name
                }
                contextualNetwork.isValid -> {
                    contextualNetwork.name
                }
                else -> {
                    AppUtil.appName
                }
            }
            return MNString.fromString(bundleName)
        }

    /**
     * Authorizes the current user's credentials through [AppSession] by signing
     * in or signing up, depending on the prime strategy type.
     *
     * @param bypassMembershipValidation A flag passed along to the consumer of the
     *                                   [AppSession] response.
     * @param onComplete A Fragment specific [MNConsumer] to process API responses.
     */
    fun performUserAuthorization(
        bypassMembershipValidation: Boolean,
        onComplete: MNConsumer<AppSessionResult>,
        onRerouted: MNAction = MNAction { ExternalOnboarding.switchToSocialStartPage() }
    ) {
        // The consumer is built before the strategy check but is only used by the sign-in and
        // sign-up branches.
        val appSessionConsumer = InternalOnboardingFlowConsumer(
            bypassMembershipValidation,
            this,
            onComplete,
            onRerouted,
            0
        ) as MNConsumer<AppSessionResult?>

        // Guard against invalid strategies
        if (primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK)
        {
            Timber.e("User Authorization not available for a New Network!")
            onComplete.accept(AppSessionResult.invalidState())
        }
        // Sign In Strategies
        else if (primeStrategyType.isSignInStrategy())
        {
            Timber.d("Signing User In...")
            AppSession.intermediateSignIn(handler, ExternalOnboarding.getUserCredentials(), appSessionConsumer)
        }
        // Sign Up Strategies
        else if (primeStrategyType.isSignUpStrategy())
        {
            Timber.d("Signing User Up...")
            AppSession.intermediateSignUp(handler, ExternalOnboarding.getUserCredentials(), appSessionConsumer)
        }
        // Unknown
        else
        {
            Timber.e("Attempted to authorize user without a known prime authorization flow.")
            onComplete.accept(AppSessionResult.invalidState())
        }
    }

    // The current user's avatar is only there once a user is signed in.
    private val canUseCurrentUser: Boolean
        get() = AppSession.hasCurrentUser

    /**
     * Common function to refresh a StackedAvatarView and a ButtonModel from the avatar
     * stored in the [ExternalOnboarding] credentials or from the current user's avatar.
     */
    fun refreshAvatar(
        avatarModel: StackedAvatarModel,
        buttonModel: ButtonModel
    ) {
        // A bitmap stored in the onboarding credentials takes precedence over the current user's
        // avatar.
        if (ExternalOnboarding.getUserCredentials().hasAvatarBitmap()){
            buttonModel.buttonText = getAddDeleteProfilePhotoText(false)
            // If hasAvatarBitmap is true but the bitmap is null, the button still offers deletion
            // while the avatar stays unchanged.
            ExternalOnboarding.getUserCredentials().avatarBitmap?.let {
                avatarModel.setAvatar(AvatarBitmapItem (it, StackedAvatarView.BorderStyle.NONE))
            }
        }
        else {
            // A default avatar counts as no photo, so the button offers adding one.
            if(canUseCurrentUser) {
                if(!User.current().isDefaultAvatar) {
                    buttonModel.buttonText = getAddDeleteProfilePhotoText(false)
                    avatarModel.setAvatar(AvatarUrlItem(
                        User.current().avatarUrl,
                        StackedAvatarView.BorderStyle.NONE
                    ))
                }
                else {
                    buttonModel.buttonText = getAddDeleteProfilePhotoText(true)
                }
            } else {
                buttonModel.buttonText = getAddDeleteProfilePhotoText(true)
            }
        }
        // Both models are marked dirty on every path so the views redraw with the new state.
        avatarModel.markDirty()
        buttonModel.markDirty()
    }

    /**
     * Updates the button text to either add or delete a profile photo.
     */
    fun updateAddDeleteProfilePhotoButtonText(buttonModel: ButtonModel, isAddProfilePhoto: Boolean) {
        // This does not call markDirty; callers must do so for the view to update.
        buttonModel.buttonText = getAddDeleteProfilePhotoText(isAddProfilePhoto)
    }
}
