package wrappers

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * A dialog button's action handed on through another action ([kind] 2: the quiz exit prompt's
 * keep-editing button); running it runs [action].
 */
class WrappedDialogAction(private val action: MNAction, private val kind: Int) : MNAction, Serializable {

    /**
     * Only [action] runs; [kind] does not change what happens.
     */
    override fun runThrows() {
        action.run()
    }
}
