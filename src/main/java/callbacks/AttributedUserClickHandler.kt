package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Answer of the one-member "not mentioned" dialog ([kind] 2): the choice (true: post anyway) is
 * posted as the result of [requestId], as the full popup's buttons post theirs.
 */
class AttributedUserClickHandler(private val requestId: String, private val kind: Int) :
    MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(postAnyway: Boolean) {
        // The Boolean goes as-is to whoever listens on requestId, the same way the full popup's
        // answer does.
        MBFragment.postResult(requestId, postAnyway)
    }
}
