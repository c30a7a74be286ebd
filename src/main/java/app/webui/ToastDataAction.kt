package app.webui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.models.utils.ToastUtil

/**
 * Shows a toast asked for by the web UI, in the style its type names (case 28 of the web UI
 * callbacks).
 */
class ToastDataAction(
    val data: JSToastData,
    val kind: Int,
) : MNAction {
    override fun runThrows() {
        // The message and style are both taken as given from the web UI data.
        ToastUtil.showStyle(data.message, data.type)
    }
}
