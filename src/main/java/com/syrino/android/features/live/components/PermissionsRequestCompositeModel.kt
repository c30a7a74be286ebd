package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The device permissions a screen needs, each with the title and description string that explain
 * it, in the order they are shown.
 */
class PermissionsRequestCompositeModel : BaseComponentModel<PermissionsRequestCompositeModel>() {

    private var permissions: LinkedHashMap<DevicePermissionHandler.Permission, Pair<Int, Int>> = linkedMapOf()
    private var dismissAction: MNAction? = null
    private var permissionsGrantedAction: MNAction? = null

    /**
     * Each permission with its title and description string resources.
     */
    val permissionList: Map<DevicePermissionHandler.Permission, Pair<Int, Int>>
        get() = permissions

    /**
     * Run when the user closes the request without granting.
     */
    val onDismiss: MNAction?
        get() = dismissAction

    /**
     * Run once every permission of the list is granted.
     */
    val onPermissionsGranted: MNAction?
        get() = permissionsGrantedAction

    fun setPermissionList(
        permissionList: LinkedHashMap<DevicePermissionHandler.Permission, Pair<Int, Int>>
    ) = apply { permissions = permissionList }

    fun setOnDismiss(onDismiss: MNAction?) = apply { dismissAction = onDismiss }

    fun setOnPermissionsGranted(onPermissionsGranted: MNAction) = apply { permissionsGrantedAction = onPermissionsGranted }
}
