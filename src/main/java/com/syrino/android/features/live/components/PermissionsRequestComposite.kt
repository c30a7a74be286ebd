package com.syrino.android.features.live.components

import app.dispatch5.CallbackDispatcher2
import app.dispatch5.PermissionsRequestHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * Asks for the permissions of its model that are not granted yet, explaining each. The button asks
 * the system first; once asked, a permission still refused can only be granted in the app's
 * settings, so the button then opens them. When nothing is left pending the model is told.
 */
class PermissionsRequestComposite(
    model: PermissionsRequestCompositeModel
) : BaseCompositeComponent<PermissionsRequestComposite, PermissionsRequestCompositeModel>(model) {

    /**
     * The permissions of the model not granted yet.
     */
    val pendingPermissions: MutableSet<DevicePermissionHandler.Permission> = linkedSetOf()

    /**
     * Set once the system was asked, so that a refusal leads to the app's settings.
     */
    var permissionRequestPending = false

    private val actionButton = LegacyButtonComponent(LegacyButtonModel())

    @Suppress("UNCHECKED_CAST")
    override fun onSetupComponents() {
        // Setup can run again, so the set is rebuilt from scratch; it keeps only the permissions
        // not yet granted, in the order of the model's keys.
        pendingPermissions.clear()
        pendingPermissions.addAll(model.permissionList.keys.filterNot { DevicePermissionHandler.hasPermission(it) })

        addComponent(ImageComponent(ImageModel().setImageResId(R.drawable.ic_close_white).apply {
            onClickHandler = PermissionsRequestHandler(this@PermissionsRequestComposite, 0) as MNConsumer<ImageModel>
        }))

        // Every permission of the model gets its title and description, including ones already
        // granted.
        model.permissionList.values.forEach { (titleResId, descriptionResId) ->
            addComponent(TextComponent.create(titleResId, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                .withTopMarginRes(R.dimen.padding_large))
            addComponent(TextComponent.create(descriptionResId, TextStyle.TEXT_STYLE_4_WHITE_REGULAR)
                .withTopMarginRes(R.dimen.padding_small))
        }

        actionButton.model.onClickHandler = MNConsumer { button ->
            if (permissionRequestPending) {
                (PermissionsRequestHandler(this, 1) as MNConsumer<LegacyButtonModel>).accept(button)
            } else {
                // Set before asking, so a refusal from any callback already leads to the settings
                // on the next tap.
                permissionRequestPending = true
                // toList() iterates a snapshot, so result callbacks that change the set cannot
                // disturb this loop.
                pendingPermissions.toList().forEach { permission ->
                    DevicePermissionHandler.handlePermission(
                        CallbackDispatcher2(this, permission, 1) as MNConsumer<Boolean>,
                        permission
                    )
                }
            }
        }
        addComponent(actionButton.withTopMarginRes(R.dimen.padding_large))

        // With nothing pending, this fires onPermissionsGranted straight away, during setup.
        updateState()
    }

    /**
     * Coming back from the app's settings, the permissions granted there are no longer pending.
     */
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // removeAll returns true only when something was removed, so the state is refreshed only
        // on a change.
        if (pendingPermissions.removeAll { DevicePermissionHandler.hasPermission(it) }) {
            updateState()
        }
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}

    /**
     * Tells the model once nothing is pending; otherwise labels the button for the next step.
     */
    fun updateState() {
        if (pendingPermissions.isEmpty()) {
            // The callback is optional; without one, an empty set just returns and the button
            // keeps its last title.
            model.onPermissionsGranted?.run()
            return
        }

        // Before the system is asked, the button offers access; after that, it points to the app's
        // settings.
        actionButton.model.setTitle(
            if (permissionRequestPending) {
                MNString.fromStringRes(R.string.notifications_open_settings)
            } else {
                MNString.fromStringRes(R.string.permission_request_allow_access)
            }
        ).markDirty()
    }
}
