/*
 * Fills one view of a large individual prompt card with its complete or incomplete subtitle or
 * secondary action, chosen by kind. The view arrives untyped and is cast by kind: kinds 0 to 2
 * expect a CustomTextView and any other kind a ButtonView. A view of the wrong type throws
 * ClassCastException.
 */
package app.callbacks4

import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

/**
 * Fills a subtitle or secondary action view of a large prompt from [card], selected by [kind].
 */
class PromptCardViewBinder(val card: LargeIndividualPromptCard, val kind: Int) : Function1<Any, Unit>
{
    override operator fun invoke(_view: Any)
    {
        when(kind)
        {
            0 -> (_view as CustomTextView).apply { text = card.completeSubtitle.get(context) }
            // When this kind is used, the card's complete secondary action must be non-null, or
            // the !! throws.
            1 -> (_view as CustomTextView).setActionWithTitle(card.completeSecondaryAction!!)
            2 -> {(_view as CustomTextView).apply {
                text = card.incompleteSubtitle.get(context)
                setTextColor(card.incompleteSubtitleTextColor)
            }
            }
            else -> {(_view as ButtonView).apply {
                setButtonFromStyle(ButtonStyle.PROFILE_PROMPT_SECONDARY)
                // The button style is set before the action, and the incomplete secondary action
                // must be non-null here.
                setActionWithTitle(card.incompleteSecondaryAction!!)
            }
            }
        }
    }
}
