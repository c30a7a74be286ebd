package com.syrino.android.features.chat.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import com.syrino.android.R
import com.syrino.android.models.global.CoachmarksModel
import kotlinx.coroutines.suspendCancellableCoroutine

private const val REPLY_PROMPT_COACHMARK = "pref_chat_reply_prompt_3"

/**
 * Shows the reply prompt tip at [position] (window coordinates of the pulsar) and waits until the
 * user dismisses it by tapping; the prompt is then recorded as shown and [onDismissed] runs. When
 * the caller is cancelled (the pulsar moved) the tip is taken down without being recorded.
 */
suspend fun onUserDismissedCoachMark(context: Context, position: Offset, onDismissed: () -> Unit) {
    // Without an activity window there is nothing to anchor to, so it returns at once without
    // recording the prompt or running onDismissed.
    val anchor = context.findActivity()?.window?.decorView ?: return
    suspendCancellableCoroutine<Unit> { continuation ->
        var cancelled = false
        val tip = PopupWindow(
            TextView(context).apply { setText(R.string.chat_reply_coach_mark) },
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            // A tap outside the tip also dismisses it, and that tap counts as seen too.
            isOutsideTouchable = true
            contentView.setOnClickListener { dismiss() }
            setOnDismissListener {
                if (!cancelled) {
                    CoachmarksModel.markCoachmarkShown(REPLY_PROMPT_COACHMARK)
                    onDismissed()
                    // Resumes only while the continuation is still active, so it is never resumed
                    // twice.
                    if (continuation.isActive) continuation.resumeWith(Result.success(Unit))
                }
            }
        }
        continuation.invokeOnCancellation {
            cancelled = true
            // Posted to the view's thread, because the cancellation handler may run on any thread.
            anchor.post { tip.dismiss() }
        }
        // Window position is cut to whole pixels, so 12.7 becomes 12.
        tip.showAtLocation(anchor, Gravity.NO_GRAVITY, position.x.toInt(), position.y.toInt())
    }
}

/**
 * Unwraps ContextWrapper layers until an Activity is found. Returns null when the chain ends
 * without one.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
