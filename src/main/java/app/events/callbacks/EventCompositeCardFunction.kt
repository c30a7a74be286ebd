/*
 * Adapts a TextModel callback into EventComposite.onCardClicked; branch 0 and every other branch
 * make the same call, so neither the branch nor the passed model changes the result.
 */
package app.events.callbacks

import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.components.TextModel
import kotlin.jvm.functions.Function1

class EventCompositeCardFunction constructor(val composite: EventComposite, val branch: Int)
    : Function1<TextModel, Unit> {
    override fun invoke(model: TextModel) {
        when (branch) {
            0 -> composite.onCardClicked()
            else -> composite.onCardClicked()
        }
    }
}
