package com.syrino.android.features.feed.shared

import androidx.annotation.ColorInt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

/**
 * Callbacks between a feed and the screen that hosts it.
 */
interface FeedScreenHost
{
    // No-op host: it reports context -1 and a blank title, and ignores every request except
    // refreshBranding.
    object EMPTY : FeedScreenHost {
        override val hostContext: Int get() = -1
        override val hostTitle: TitleModel get() = TitleModel()

        override fun toggleHostScrollIntercept(enable: Boolean) { }

        override fun setHostBackgroundColor(@ColorInt color: Int) { }

        override fun setHostBackgroundImage(url: String) { }

        override fun refreshHostTitle() { }

        /**
         * Still runs onComplete so callers waiting on branding do not stall.
         */
        override fun refreshBranding(onComplete: MNAction) { onComplete.run() }

        override fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable?>) { }
    }

    val hostContext: Int

    // A host context of 10 marks detail mode; EMPTY, with -1, never is.
    val isHostDetailMode: Boolean get() = hostContext == 10

    val hostTitle: TitleModel

    fun toggleHostScrollIntercept(enable: Boolean)

    fun setHostBackgroundColor(@ColorInt color: Int)

    fun setHostBackgroundImage(url: String)

    fun refreshHostTitle()

    fun refreshBranding(onComplete: MNAction)

    /**
     * Registers a handler for fragment results reported to the host. Does nothing by default.
     *
     * @param requestId The string id in which to register the result set corresponding to
     *   the given callback: [MNBiConsumer].
     */
    fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable?>) { }

    /**
     * Marks [card] as the post the member responds to: by default it opens the post to start a
     * new comment.
     */
    fun setCardPendingResponse(card: PostCard) {
        ContentController.selectCard(card).withStartNewComment().go()
    }

    /**
     * Drops a response marked by [setCardPendingResponse]; hosts that keep one override this.
     */
    fun clearCardPendingResponse() { }
}
