package mentions

import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup

/**
 * Click on a button of [MembersNotMentionedPopup], as its view binding wires it: [index] 0 is
 * close, 1 is post anyway.
 */
class PopupButtonClickListener(
    private val target: MembersNotMentionedPopup,
    val index: Int
) : DebouncingOnClickListener()
{
    /**
     * DebouncingOnClickListener ignores further clicks until the next frame, so a double tap runs
     * one action only.
     */
    override fun doClick(view: View)
    {
        when (index)
        {
            0 -> target.close()
            1 -> target.postAnyway()
            else -> throw IllegalArgumentException("Unknown popup button: $index")
        }
    }
}
