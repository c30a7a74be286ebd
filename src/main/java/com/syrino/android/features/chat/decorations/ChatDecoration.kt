package com.syrino.android.features.chat.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.recycler.ComponentAdapter

/**
 * Spaces the messages of a chat list: a gap above each message, doubled where the sender changes
 * from the message before, so each sender's run of messages reads as one group. Loader, header
 * and footer rows get no gap.
 */
class ChatDecoration(
    private val adapter: RecyclerView.Adapter<*>?,
    private val conversation: Conversation,
) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        // A view that is not bound to an adapter position gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        // A paging adapter's rows may include loaders and headers around the messages.
        val pagingAdapter = adapter as? ComponentAdapter<*>
        // Loader, header and footer rows get no gap.
        if (pagingAdapter != null && !pagingAdapter.isDataItem(position)) return

        val gap = parent.resources.getDimensionPixelSize(R.dimen.half)
        // Without a paging adapter, positions are message indexes.
        val index = pagingAdapter?.getDataIndex(position) ?: position
        // Indexes past the loaded messages get no gap.
        if (index >= conversation.messagesCount) return
        // The first message has no previous one, so it gets the full gap.
        val previous = if (index > 0) conversation.getItem(index - 1) else null
        val sameSender = previous != null && previous.messageData.user.id == conversation.getItem(index).messageData.user.id
        // With a gap of 8px, a message from the same sender gets 4px and one from a new sender
        // gets 8px.
        outRect.top = if (sameSender) gap / 2 else gap
    }
}
