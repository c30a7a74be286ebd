/*
 * Consumes a permission grant result: a denial opens the denied dialog for the camera permission,
 * and a grant does nothing.
 */
package app.permission

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

/**
 * Default answer to a permission request made without a screen of its own: kind 4 is the camera
 * request of the avatar prompt, which tells the user when the camera was denied. A grant needs
 * nothing more here.
 */
class CameraPermissionResultConsumer(
    // Selects which permission request this consumer answers
    val kind: Int
) : MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(granted: Boolean) {
        // The when has only an else branch, so every kind, 4 or any other, takes the same path.
        when (kind) {
            else -> if (!granted) {
                DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
            }
        }
    }
}
