package results

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import java.io.Serializable

/**
 * Answer of the at-mention check of a draft ([kind] 4): with no member that may not be mentioned,
 * the draft goes on ([onSuccess]); otherwise those members go to [onValidate].
 */
class SendResultCallback(
    private val kind: Int,
    private val onSuccess: MNAction?,
    private val onValidate: MNConsumer<ArrayList<MemberData>>?
) : MNConsumer<ListData<MemberData>>, Serializable {

    override fun acceptThrows(result: ListData<MemberData>) {
        // An empty list is the only case that lets the draft go on.
        if (result.items.isEmpty()) {
            MNCallback.safeInvoke(onSuccess)
        } else {
            // The items are copied into a new ArrayList, the type onValidate takes.
            MNCallback.safeInvoke(onValidate, ArrayList(result.items))
        }
    }
}
