package com.syrino.android.features.feed.screens

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.views.StickyToastView
import kotlinx.coroutines.launch

import java.io.Serializable
import java.util.Locale

class PostDetailAction(
    val fragment: PostDetailFragment,
    val type: Int,
): MNAction, Serializable {

    /**
     * Each type code runs one fragment step, so this single serializable class can stand in for
     * several separate callbacks.
     */
    override fun runThrows() {
        when(type){
            // Collects the view model's view actions while the fragment is started
            // (PostDetailStartedCollector.kt).
            0 -> fragment.lifecycleScope.launch { fragment.collectPostDetailStarted() }
            1 -> fragment.composerBarComponent.focus()
            2 -> fragment.beginNewComment()
            3 -> {
                // This refreshes every row except position 0. With 5 items it updates positions 1
                // through 4. With one item the count is 0, so no rows change.
                fragment.recyclerAdapter.notifyItemRangeChanged(1, fragment.recyclerAdapter.itemCount - 1)
                // startNewComment wins over a pending scroll target. The flag is cleared before
                // posting, so the focus is only queued once per refresh.
                if (fragment.startNewComment) {
                    fragment.startNewComment = false
                    fragment.post(PostDetailDelayedTask(
                        fragment,
                        2
                    ))
                } else if (fragment.scrollToCommentId > -1) {
                    fragment.post(PostDetailDelayedTask(
                        fragment,
                        1
                    ))
                }
            }
            4 -> fragment.composerBarComponent.model.markIdle()
            5 -> {
                // The dark style is used in dark mode and the inverted default in light mode.
                fragment.setFloatingBadgeStyle(StickyToastView.Style.DARK.ifDarkLight(StickyToastView.Style.DEFAULT_INVERTED))
                // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
                fragment.setFloatingBadgeTitle(fragment.resolveString(R.string.button_root_to_parent).uppercase(Locale.ROOT))
                fragment.setFloatingBadgeIcon(R.drawable.icon_root_arrow_circle)
                // R8's merged click listener class androidx.media3.ui.l (kind 11): media3-ui 1.4.1, the version served here, has no such class.
                // fragment.setFloatingBadgeClickListener(androidx.media3.ui.l_2(fragment, 11))
                // The badge is made visible last, after its style, title and icon have been set;
                // it has no click listener (see above).
                fragment.setShouldShowFloatingBadge(true)
            }
            6 -> fragment.updateComposerTouch()
            // Both 6 and any unknown type code fall through to updateComposerTouch.
            7 -> fragment.loadComments()
            else -> fragment.updateComposerTouch()
        }
    }

}
