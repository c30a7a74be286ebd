package comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.components.CommentComponent
import java.io.Serializable

/**
 * A comment's cheer was toggled ([kind] 1): the comment row redraws, so its cheer icon and count
 * show the new state.
 */
class CommentComponentCallback(private val component: CommentComponent, private val kind: Int) :
    MNAction, Serializable {
    /**
     * kind is not read here. Every run redraws the comment row the same way.
     */
    override fun runThrows() {
        component.renderAndPopulate()
    }
}
