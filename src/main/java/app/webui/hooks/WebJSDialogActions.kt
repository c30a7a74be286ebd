/*
 * Defers one of two dialog-related UI actions for a piece of text; which public constructor is
 * chosen, by argument order, sets the case index.
 */
package app.webui.hooks

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.utils.DialogUtil

class WebJSDialogActions private constructor(
    val hooks: WebJSHooks,
    val text: String,
    val caseIndex: Int,
) : () -> Unit {
    constructor(hooks: WebJSHooks, text: String) : this(hooks, text, 0)
    constructor(text: String, hooks: WebJSHooks) : this(hooks, text, 1)

    override fun invoke() {
        when(caseIndex) {
            // Only the text "true", in any letter case, passes true to toggleSwipeLock; any other
            // text passes false.
            0 -> hooks.ui.toggleSwipeLock(text.toBoolean())
            else -> DialogUtil.showInfo(
                title = MNString.fromString(HtmlUtil.stripInvalidHtml(text)),
                onDismissed = SlideOutOffsetLambda(hooks, 0)
            )
        }
    }
}
