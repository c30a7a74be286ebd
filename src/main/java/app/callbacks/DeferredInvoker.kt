/*
 * Packs one of five deferred operations into a no-argument function object that picks its work by
 * kind when invoked and casts the two stored values to the types that work needs. The constructors
 * only fix kind and the order of the values. Invoke returns the result of the feed or conversation
 * call, or Unit for the callback and link kinds. The casts are unchecked, so a kind paired with
 * values of the wrong types fails only when invoked.
 */
package app.callbacks

import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.HtmlComponent
import java.io.Serializable

/** Deferred call whose work is selected by [kind]. */
@Suppress("UNCHECKED_CAST")
class DeferredInvoker private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val flag: Boolean
) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * The caller supplies kind, and model becomes primary, so for kinds 0 to 3 model must also be
     * the type that kind casts primary to.
     */
    constructor(model: IndexablePageableModel<*>, serializable: Serializable, flag: Boolean, kind: Int) :
        this(kind, model, serializable, flag)

    /**
     * Always kind 1, so invoke hands the list to FeedInstance.notifyAfterFetch together with the
     * flag.
     */
    constructor(instance: FeedInstance, flag: Boolean, data: kotlin.collections.List<Any>) :
        this(1, instance, data, flag)

    constructor(flag: Boolean, primary: Any?, secondary: Any?, kind: Int) :
        this(kind, primary, secondary, flag)

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> return (primary as FeedInstance).dynamicAdd(secondary as FeedCard, flag)
            1 -> return FeedInstance.notifyAfterFetch(
                primary as FeedInstance,
                flag,
                secondary as kotlin.collections.List<FeedCard?>
            )
            // Flag true runs primary and false runs secondary; only the chosen value has to be a
            // Function0.
            2 -> {
                if(flag) {
                    (primary as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke()
                } else {
                    (secondary as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke()
                }

                return kotlin.Unit
            }
            3 -> return Conversation.insertMessageSorted(
                primary as Conversation,
                secondary as ChatMessageData,
                flag
            )
            else -> {
                // Any kind outside 0 to 3, such as 4 or -1, lands here and needs primary to be a
                // String. A null onLinkClicked on the false path means nothing is done.
                val url = primary as String
                if(flag) {
                    WebUiNavigator.external(url = url).show()
                } else {
                    (secondary as HtmlComponent).onLinkClicked?.accept(url)
                }

                return kotlin.Unit
            }
        }
    }
}
