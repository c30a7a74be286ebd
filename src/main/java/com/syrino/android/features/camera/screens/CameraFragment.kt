/*
 * Camera screen that switches between a live camera view and a confirm step showing the captured
 * bitmap. The capture handler moves to the preview, where Discard returns to the camera and Save
 * stores the photo and closes the screen. The three components are lateinit fields built in
 * onSetupComponents, and the flags passed to the factory methods decide whether saving also
 * updates the current user.
 */
package com.syrino.android.features.camera.screens

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraControlModel
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.camera.components.CameraPreviewModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import timber.log.Timber

class CameraFragment : FullComponentFragment(), DisableSpaceContext {

    //<editor-fold desc="Properties">
    lateinit var cameraComponent: CameraComponent
    lateinit var controlComponent: CameraControlComponent
    lateinit var previewComponent: CameraPreviewComponent

    /**
     * False at first and after a preview is shown. True only after the discard branch has reset
     * the camera, when the left button instead leaves the screen.
     */
    private var isConfirming = false

    private val titleModel = TitleModel
        .createFor(this)
        .setColorStyle(TitleColorStyle.DEFAULT_DARK)
    //</editor-fold>

    companion object {
        const val ARGS_AUTO_SAVE = "auto_save"
        // Both arguments are always set together by the two factory methods below.
        const val ARGS_ONBOARDING_NETWORK_CREATION = "onboarding_network_creation"

        @JvmOverloads
        @JvmStatic
        fun createForExistingUser(saveOnBack: Boolean = false) = CameraFragment().apply {
            // With the default saveOnBack = false, Save only updates the onboarding credentials.
            HackUtil.attachFragmentArgs(this, mapOf(ARGS_ONBOARDING_NETWORK_CREATION to false, ARGS_AUTO_SAVE to saveOnBack))
        }

        @JvmStatic
        fun createForNetworkCreation() = CameraFragment().apply {
            // Network creation never auto-saves to the user.
            HackUtil.attachFragmentArgs(this, mapOf(ARGS_ONBOARDING_NETWORK_CREATION to true, ARGS_AUTO_SAVE to false))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if onSetupComponents has not yet assigned cameraComponent, since the field is
        // lateinit.
        cameraComponent.initialize(viewLifecycleOwner)
    }

    override fun onSetupComponents() {
        TitleComponent(titleModel).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.ad_cta_circled_size))

        cameraComponent = CameraComponent(CameraModel()
            .setResultMode(0)
            .setCameraMode(0)
        ).setMediaResultHandler { it.model.bitmap?.let(::showBitmapPreview) }
        addBodyComponent(cameraComponent)

        previewComponent = CameraPreviewComponent(CameraPreviewModel())
        addBodyComponent(previewComponent)
        // The preview stays hidden until a bitmap arrives.
        previewComponent.model.gone()

        addBodyComponent(DividerComponent.spaceDivider40dp())

        controlComponent = CameraControlComponent(CameraControlModel()
            .setShowFlip(AppUtil.hasCameraFront() && AppUtil.hasCameraRear()))
            .setFlipClickedHandler { cameraComponent.model.flipCamera().markDirty() }
            .setPickerClickedHandler { cameraComponent.openMediaPicker() }
            .setShutterClickedHandler { cameraComponent.trigger() }
        addBodyComponent(controlComponent)

        withBodyBackgroundColorRes(ifDarkLight(R.color.tone_grey_900, R.color.semantic_fallback))
    }

    //<editor-fold desc="Interaction">
    internal fun onLeftButtonClicked() {
        Timber.d("Left Button Clicked")

        if (isConfirming) {
            // Camera is showing: leave the screen
            AppUtil.hideKeyboard()
            FragmentNavigator.handleBackPressed()

        } else {
            // Preview discarded: return to the camera
            isConfirming = true

            titleModel
                .setPrimaryLeftAsBackOrDismiss(this) { onLeftButtonClicked(); true }
                .clearRight()
                .markDirty()
            // The old capture is dropped so it cannot linger behind a new shot.
            cameraComponent.model.show().clearBitmap()
            controlComponent.model.show()
            // The preview is hidden and emptied so a discarded photo is not kept.
            previewComponent.model.gone().clearBitmap().markDirty()
        }
    }

    private fun showBitmapPreview(bitmap: Bitmap) {
        cameraComponent.model.gone()
        controlComponent.model.invisible()
        previewComponent.model.show()

        // The same bitmap goes into both models.
        cameraComponent.model.setBitmap(bitmap)
        previewComponent.model.setBitmap(bitmap).markDirty()

        // Save captures this bitmap in its lambda, so a later capture gets a fresh handler.
        titleModel
            .setPrimaryRightTextButton(R.string.button_save) { onSaveClicked(bitmap) }
            .setPrimaryLeftTextButton(R.string.button_discard) { onLeftButtonClicked() }
            .markDirty()
        // The next left press takes the discard branch back to the camera.
        isConfirming = false
    }

    /**
     * The photo becomes the onboarding's avatar (what the profile photo screen shows and sign-up
     * sends); an existing member's is also saved as the member's avatar (uploaded, then save_user).
     */
    private fun onSaveClicked(bitmap: Bitmap) {
        // This runs whether or not ARGS_AUTO_SAVE is set.
        ExternalOnboarding.userCredentials.avatarBitmap = bitmap
        // A missing argument reads as false.
        if (getArgumentSafe(ARGS_AUTO_SAVE, false)) {
            User.current().apply { newAvatar = bitmap }.commitChanges(MBApplication.getMainActivity())
        }
        // Leaves the screen after either save path.
        FragmentNavigator.handleBackPressed()
    }
    //</editor-fold>

    override fun isPopupNavigation() = true
}
