/*
 * Presents a generated about-me text in a small dialog with two actions: one calls back to have
 * the text generated again, the other copies it to the system clipboard. The caller owns the
 * regeneration and decides what to show next.
 */
package com.syrino.android.features.aboutmegenerator.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Shows the about-me text generated from the answered [questionComponents][show]: the user copies
 * it, or has another one generated from the same answers.
 */
object AboutMeView {
    fun show(
        aboutMeResponse: AboutMeData,
        activity: FragmentActivity,
        questionComponents: List<BaseComponent<EditComponent, EditModel>>,
        onRegenerate: () -> Unit,
    ) {
        // The subtitle and the clip carry the same aboutMeResponse.text; the clip is plain text
        // labelled "about_me" and becomes the clipboard's primary clip, replacing the one it held.
        SmallDialogBuilder()
            .withTitle(R.string.title_about_me_suggestion)
            .withSubtitle(MNString.fromString(aboutMeResponse.text))
            .withGutters(
                ActionWithTitle(R.string.button_generate_about_me, MNAction { onRegenerate() }),
                ActionWithTitle(R.string.conversation_menu_copy, MNAction {
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("about_me", aboutMeResponse.text))
                })
            )
            .show()
    }
}
