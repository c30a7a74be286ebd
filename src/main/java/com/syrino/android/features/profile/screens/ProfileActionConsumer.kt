/*
 * Runs one of four callbacks against target, chosen by value. Both the cast of the accepted object
 * and the cast of target depend on that selector, so a mismatched pair fails with a
 * ClassCastException when accept runs. Values 0, 1 and 2 handle a follow option, collect resolved
 * links and flag a link edit error. Every other value handles a session result for an SSO dialog.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper

import java.io.Serializable
import java.util.ArrayList

/**
 * Shared consumer for several profile callbacks; [value] selects which one runs against [target].
 */
class ProfileActionConsumer(
    @JvmField
    val target: Any?,
    @JvmField
    val value: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * The cast to a list of link data checks only the ArrayList type, because the element type is
     * erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any?) {
        when (value) {
            0 -> {
                val optionSelected = o as String
                // Any option other than FOLLOW is ignored.
                if (optionSelected == "FOLLOW") {
                    when (val state = target as FollowButtonState) {
                        is FollowButtonState.Following -> state.onClick()
                        // A follow tap that arrives while the state is Loading is dropped.
                        FollowButtonState.Loading -> {}
                        is FollowButtonState.NotFollowing -> state.onClick()
                    }
                }
            }
            1 -> {
                val component = o as LinkEditComponent
                // Only resolved links are appended, so an unresolved link leaves the target list
                // unchanged.
                if (component.model.hasResolvedLink) {
                    val resolvedLink = component.model.resolvedLink
                    (target as ArrayList<EmbeddedLinkData?>).add(resolvedLink)
                }
            }
            2 -> {
                val model: LinkEditModel = (target as LinkEditComponent).model
                // The error flag is set before markIdle and markDirty, so whatever those calls
                // trigger already sees hasError as true.
                model.hasError = true
                model.markIdle()
                model.markDirty()
            }
            else -> {
                val result = o as AppSessionResult
                val dialog = target as SSOProfileDialog
                // The loading dialog closes on both outcomes, before success or failure is
                // handled.
                LoadingDialog.close()
                if (result.isSuccess)
                    // On success the dialog's root view runs expand_in over 200 ms, with
                    // ProfileActionRunnable(dialog, 3) passed to the helper; on failure the
                    // original error is shown instead.
                    AnimationHelper.runAnimation(dialog.rootView, ProfileActionRunnable(dialog, 3), R.anim.expand_in, 200L)
                else
                    DialogHelper.showErrorDialog(result.originalError)
            }
        }
    }
}
