package mentions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

/**
 * A button of the "member not mentioned" dialog: [index] 0 (cancel) tells [handler] false, 1 (post
 * anyway) true, as the full popup's buttons do.
 */
class SmallDialogActionHandler(
    private val handler: MNConsumer<Boolean>,
    val index: Int
) : MNAction
{
    override fun runThrows()
    {
        // Any index other than 1 reads as cancel, so only 1 posts.
        handler.accept(index == 1)
    }
}
