/*
 * Runs one posted action chosen by kind, using one int argument and one object that is cast only
 * when run. Kinds 0 and 1 reach private members of media3 and Material classes through reflection.
 * Kind 2 scrolls a post detail list, kind 3 applies an audio focus change, kind 4 reports a font
 * failure, kind 5 refreshes composer suggestions, and any other kind reports a completed flush.
 * The fragment constructor fixes kind 2, and the other constructor takes the object, the int and
 * the kind in that order.
 */
package app.dispatch6

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.audio.FocusChangeListener
import app.location.ListenerHolder
import com.google.android.material.sidesheet.SideSheetBehavior
import com.syrino.android.extensions.removeLastWord
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.models.utils.HtmlUtil

// Posted action; [kind] selects which body runs.
class ActionRunnable : Runnable {
    /**
     * Selects the body in run; any value outside 0 through 5 reaches the flush branch.
     */
    val kind: Int

    /**
     * Int argument whose meaning depends on kind: a number to remove, a value for startSettling, a
     * list position, a focus change code, a font failure reason, a cursor offset or a request
     * code.
     */
    val first: Int

    /**
     * Object that the chosen branch casts and acts on.
     */
    val second: Any?

    constructor(fragment: PostDetailFragment, position: Int) {
        this.kind = 2
        this.first = position
        this.second = fragment
    }

    @Override
    override fun run() {
        when (kind) {
            // Removes the boxed int from the controller's pending set; nothing changes if the
            // number is absent.
            0 -> {
                // media3-session 1.4.1: package-private MediaControllerImplBase's private pendingMaskingSequencedFutureNumbers (R8's z.k).
                (Class.forName("androidx.media3.session.MediaControllerImplBase").getDeclaredField("pendingMaskingSequencedFutureNumbers").apply { isAccessible = true }.get(second) as MutableSet<Int>).remove(first)
            }

            // Does nothing once the weak reference to the sheet view has been cleared; otherwise
            // settles that view using the int argument, with false as the last flag.
            1 -> {
                val behavior = (second as SideSheetBehavior<*>)
                // material 1.12.0: SideSheetBehavior's private viewRef (R8's q) and startSettling (R8's c).
                val sheetView = (SideSheetBehavior::class.java.getDeclaredField("viewRef").apply { isAccessible = true }.get(behavior) as java.lang.ref.WeakReference<*>).get()
                if (sheetView != null) {
                    SideSheetBehavior::class.java.getDeclaredMethod("startSettling", View::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                        .apply { isAccessible = true }.invoke(behavior, sheetView as View, first, false)
                }
            }

            // Scrolls only when 0 <= position < item count; for example, -1 or a position equal to
            // the count is ignored.
            2 -> {
                val position = first
                if (position >= 0) {
                    val fragment = second as PostDetailFragment
                    val adapter = fragment.recyclerAdapter
                    if (position < adapter.getItemCount()) {
                        fragment.recyclerComponent.recycler
                            .smoothScrollToPosition(position)
                    }
                }
            }

            // Trace: -2, and -3 with content type 1, both pause with command 0 and set state 2. -3
            // with any other or missing audio attributes only sets state 3 and returns. -1 issues
            // command -1 and abandons focus, 1 sets state 1 and then issues command 1, and any
            // other code is only logged. Player commands are skipped when no player control is
            // attached, but state changes still apply.
            3 -> {
                // Focus change: 1 gain, -1 loss, -2 transient loss, -3 transient loss that may duck.
                val audioFocusManager = ((second as FocusChangeListener).controller)
                val i = first
                if (i != -3 && i != -2) {
                    if (i == -1) {
                        val playerControlView = audioFocusManager.playerControl
                        if (playerControlView != null) {
                            playerControlView.executePlayerCommand(-1)
                        }
                        audioFocusManager.abandonFocus()
                    } else if (i != 1) {
                        androidx.media3.common.util.Log.w("AudioFocusManager", "Unknown focus change type: " + i)
                    } else {
                        audioFocusManager.setFocusState(1)
                        val playerControlView = audioFocusManager.playerControl
                        if (playerControlView != null) {
                            playerControlView.executePlayerCommand(1)
                        }
                    }
                } else {
                    if (i != -2) {
                        val d = audioFocusManager.audioAttributes
                        val z = if (d != null && d.contentType == 1) true else false
                        if (!z) {
                            audioFocusManager.setFocusState(3)
                            return
                        }
                    }
                    val playerControlView = audioFocusManager.playerControl
                    if (playerControlView != null) {
                        playerControlView.executePlayerCommand(0)
                    }
                    audioFocusManager.setFocusState(2)
                }
            }

            // Forwards the int to the font callback as the failure reason.
            4 -> {
                (second as ResourcesCompat.FontCallback).onFontRetrievalFailed(first)
            }

            // Shows the suggestion list when either toggle is on, then starts a search for the
            // toggle that is on, with hashtags taking precedence over mentions.
            5 -> {
                val composerToolbarComponent = second as ComposerToolbarComponent
                composerToolbarComponent.showSuggestions(
                    composerToolbarComponent.model.hashtagsToggled || composerToolbarComponent.model.mentionsToggled
                )
                if (composerToolbarComponent.model.hashtagsToggled) {
                    val hashtagService = (composerToolbarComponent.model as ComposerToolbarComponentModel)
                        .draftPost.suggestionsQuery
                        .getKeywords()
                    composerToolbarComponent.binding.suggestionsRecycler.setAdapter(
                        composerToolbarComponent.hashtagAdapter
                    )
                    composerToolbarComponent.toggleHashtags(true)
                    val replaceBreakWithNewline =
                        HtmlUtil.replaceBreakWithNewline(
                            (composerToolbarComponent.model as ComposerToolbarComponentModel).draftPost.content
                        )
                    val length = replaceBreakWithNewline.length
                    // The cursor is clamped to the text length, and the count of characters after
                    // it is passed on. Example: a 20-character text with cursor 12 passes 8, while
                    // a cursor of 25 clamps to 20 and passes 0.
                    val clampedCursor = first.coerceAtMost(replaceBreakWithNewline.length)
                    composerToolbarComponent.hashtagAdapter.beginSearch(
                        hashtagService, removeLastWord(replaceBreakWithNewline, length - clampedCursor)
                    )
                } else if (composerToolbarComponent.model.mentionsToggled) {
                    val searchText =
                        (composerToolbarComponent.model as ComposerToolbarComponentModel)
                            .draftPost.suggestionsQuery.getKeywords()
                    composerToolbarComponent.binding.suggestionsRecycler.setAdapter(
                        composerToolbarComponent.mentionAdapter as MentionMemberAdapter
                    )
                    (composerToolbarComponent.mentionAdapter as MentionMemberAdapter).beginSearch(
                        searchText
                    )
                    composerToolbarComponent.toggleMentions(true)
                }
            }

            else -> {
                // Reports flush completion with the request code only while the holder still has
                // an entry; otherwise nothing is called.
                val holder = second as ListenerHolder
                val requestCode = first
                val entry = holder.entry
                if (entry != null) {
                    entry.listener.onFlushComplete(requestCode)
                }
            }
        }
    }

    /**
     * General constructor; the object comes first and the kind last, the reverse of the field
     * order in run's casts.
     */
    constructor(second: Any?, first: Int, int2: Int) {
        this.kind = int2
        this.first = first
        this.second = second
    }
}
