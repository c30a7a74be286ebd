/*
 * Marks the comment component's model dirty when a user-updated event arrives, and ignores every
 * other event.
 */
package app.comments

import com.syrino.android.app.events.Event
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.user.api.UserUpdatedEvent

class CommentEventListener(private val component: CommentComponent) {
    suspend operator fun invoke(event: Event) {
        if (event is UserUpdatedEvent) {
            component.model.markDirty()
        }
    }
}
