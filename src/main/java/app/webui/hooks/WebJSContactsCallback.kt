/*
 * Routes results from permission checks, dialogs, menus and contact fetches back to the web page's
 * JS functions, one outcome per case index. Case 0 starts a contact fetch that creates two more
 * instances of this class, cases 3 and 4, as its success and failure consumers, so the whole flow
 * stays in one class.
 */
package app.webui.hooks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.utils.PhoneContactsHandler
import java.io.Serializable
import timber.log.Timber

class WebJSContactsCallback(
    val hooks: WebJSHooks,
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when(caseIndex) {
            0 -> {
                val permitted = t as Boolean
                if (permitted) {
                    val subHandler = FragmentNavigator.getSubscriptionHandler()
                    // The fetch runs under the navigator's subscription handler; its result lands
                    // in case 3 and any error in case 4.
                    PhoneContactsHandler.fetchContactMailList(
                        subHandler,
                        WebJSContactsCallback(hooks, 3) as MNConsumer<List<ContactBody>>,
                        WebJSContactsCallback(hooks, 4) as MNConsumer<Throwable>
                    )
                } else {
                    hooks.jsFunctions.resetContactsStatus()
                }
            }

            1 -> {
                val selection = t as Boolean
                Timber.d("Confirmation Dialog Selection: [$selection]")
                hooks.jsFunctions.confirmComplete(selection)
            }

            2 -> {
                val selection = t as String
                Timber.d("Multi-Item Menu Selection: [$selection]")
                hooks.jsFunctions.multiMenuSelect(selection)
            }

            3 -> hooks.jsFunctions.getContactsSuccess(t as List<ContactBody>)

            4 -> {
                Timber.w(t as Throwable)
                // A throwable without a message is reported to the page as an empty string.
                hooks.jsFunctions.getContactsError(t.message ?: "")
            }

            // 5: text gutter tap, otherwise icon gutter tap
            else -> hooks.jsFunctions.handleHeaderButton()
        }
    }
}
