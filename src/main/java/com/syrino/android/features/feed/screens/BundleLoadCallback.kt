package com.syrino.android.features.feed.screens

import android.app.Activity

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * One result callback shared by several screens; [kind] picks what the result does with [first]
 * and [second]. T is the result type the caller expects:
 * - 0: a comment commit on a PostDetailFragment failed (CommandError); shows it, then runs the
 *   [second] action so the screen leaves its busy state.
 * - 18: a permission answer (Boolean); runs [first] when granted, [second] when denied.
 * - 19: a conversation was loaded for a live broadcast; runs the [second] action.
 * - 25: the picture-in-picture answer (Boolean) for the [first] activity; when the window could
 *   not be entered the activity is finished; [second] then runs.
 * - 27: an image was chosen (MNOptional<LocalFileInfo>) for the [second] video attachment of the
 *   [first] composer; both redraw when one was picked.
 */
class BundleLoadCallback<T : Any>(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : MNConsumer<T>, Serializable {

    /**
     * The casts are unchecked. [value], [first] and [second] must have the types listed for
     * [kind], or the cast throws when the result arrives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        // An unknown kind only logs a warning. No action runs, so a caller waiting on [second] is
        // not released.
        when (kind) {
            0 -> {
                // The error is shown before the busy state is left.
                DialogUtil.showError(value as CommandError)
                (second as MNAction).run()
            }
            18 -> if (value as Boolean) (first as MNAction).run() else (second as MNAction).run()
            19 -> (second as MNAction).run()
            25 -> {
                // The activity is finished before [second] runs, so [second] may find it
                // finishing.
                if (!(value as Boolean)) {
                    (first as Activity).finish()
                }
                (second as MNAction).run()
            }
            27 -> {
                // When no image was picked, nothing is redrawn.
                if ((value as MNOptional<LocalFileInfo>).isPresent) {
                    (second as BaseComponent<*, *>).model.markDirty()
                    (first as BaseComponent<*, *>).model.markDirty()
                }
            }
            else -> Timber.w("BundleLoadCallback: unknown kind $kind")
        }
    }
}
