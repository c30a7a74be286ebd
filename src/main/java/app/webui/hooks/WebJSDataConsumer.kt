/*
 * Takes data parsed from a web-page call and hands it to a CallbackNotifier on the UI thread, the
 * case index choosing both the expected data type and the notifier code passed along (20, 21, 24
 * or 23).
 */
package app.webui.hooks

import app.compose.lambdas2.CallbackNotifier
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.features.webui.WebJSHooks

class WebJSDataConsumer(
    val hooks: WebJSHooks,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = when(caseIndex) {
        // The cast runs before posting, so a mismatched type throws on the calling thread.
        0 -> AppUtil.runOnUiThread(
            CallbackNotifier(hooks, p1 as JSHeaderAttributionData, 20)::run
        )

        1 -> AppUtil.runOnUiThread(
            CallbackNotifier(hooks, p1 as JSHeaderButtonData, 21)::run
        )

        2 -> AppUtil.runOnUiThread(
            CallbackNotifier(p1 as JSConfirmDialogData, hooks, 24)::run
        )

        else -> AppUtil.runOnUiThread(
            CallbackNotifier(p1 as JSMultiItemMenuData, hooks, 23)::run
        )
    }
}
