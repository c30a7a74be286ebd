/*
 * Wraps one of six UI actions on the web screen's title bar and navigation as a no-argument
 * function, the case index picking which.
 */
package app.webui.hooks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.permission.DevicePermissionHandler

class WebJSTitleActions(
    val hooks: WebJSHooks,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when(caseIndex) {
            // Requests contacts permission and passes the answer to WebJSContactsCallback case 0,
            // which fetches contacts when it is granted.
            0 -> DevicePermissionHandler.handlePermission(
                WebJSContactsCallback(hooks, 0) as MNConsumer<Boolean>,
                DevicePermissionHandler.Permission.CONTACTS
            )

            1 -> hooks.ui.primaryTitle.model.togglePrimaryLeftBusy(false)
            2 -> hooks.ui.exitBack()
            3 -> hooks.ui.clearDeferredBackAction()
            4 -> hooks.ui.primaryTitle.model.togglePrimaryLeftBusy(true)
            else -> {
                hooks.ui.primaryTitle.model.run {
                    removePrimaryRightItem()
                    markDirty()
                }
            }
        }
    }
}
