/*
 * Consumer for a permissions request composite that pos splits two ways: pos 0 casts to ImageModel
 * and runs model.onDismiss if set, and any other pos casts to LegacyButtonModel, clears
 * permissionRequestPending and opens the app settings.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class PermissionsRequestHandler constructor(
    val component: PermissionsRequestComposite,
    val pos: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(p: Any) {
        when (pos) {
            0 -> {
                // this one is an imagemodel
                p as ImageModel

                val onDismiss = component.model.onDismiss
                // When onDismiss is null, pos 0 does nothing beyond the cast.
                if (onDismiss != null) {
                    onDismiss.run()
                }
            }

            else -> {
                // this one is an legacy button model
                p as LegacyButtonModel

                // The pending flag is cleared before the settings screen is launched.
                component.permissionRequestPending = false
                AppUtil.launchAppSettings()
            }
        }

    }
}
