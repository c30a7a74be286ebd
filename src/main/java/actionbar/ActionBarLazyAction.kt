/*
 * A deferred action on an action bar whose return type is Any, so one class serves two uses. Code
 * 0 binds ComponentActionBarBinding to the bar's root view and returns that binding. Any other
 * code opens the post card with a new comment started and returns Unit.
 */
package actionbar

import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.components.ActionBarComponent

class ActionBarLazyAction(private val actionBar: ActionBarComponent, private val action: Int): () -> Any{
    override fun invoke(): Any {
        when(action){
            0 -> {
                return ComponentActionBarBinding.bind(actionBar.rootView)
            }
            else -> {
                ContentController
                    .selectCard(actionBar.model.postCardModel)
                    .withStartNewComment()
                    .go()
                return Unit
            }
        }
    }
}
