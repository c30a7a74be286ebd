/*
 * Shows one AnnouncementData that is passed in through the fragment arguments. newInstance puts it
 * into the bundle, and the lazy property reads it back the first time onSetupComponents uses it.
 * The screen then adds a titled header row and a body of spaced text blocks: the announcement
 * title, its creator's name and its text. Only the text is treated as HTML.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Shows one announcement, opened from a deep link: its title, its author and its text.
 */
class AnnouncementFragment : FullComponentFragment(), DisableSpaceContext
{
    // Lazy, so the bundle is read only when the components are built. A fresh AnnouncementData is
    // passed as the fallback for an absent argument.
    private val announcement: AnnouncementData by lazy { getArgumentSafe(ARGUMENT_ANNOUNCEMENT, AnnouncementData()) }

    override fun onSetupComponents()
    {
        // Attached through attachToFragment rather than added to a group. Its left action is set
        // up from this fragment to go back or dismiss.
        TitleComponent(TitleModel()
            .setTitle(R.string.announcement_title)
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        // The spacers separate the blocks in this order: 20dp, title, 10dp, creator, 20dp, text.
        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(TextComponent(TextModel()
            .setText(announcement.title)
            .setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)))
        addBodyComponent(DividerComponent.spaceDivider10dp())
        addBodyComponent(TextComponent(TextModel()
            .setText(announcement.creator.name)
            .setStyle(TextStyle.TEXT_STYLE_3_GREY_4_REGULAR)))
        addBodyComponent(DividerComponent.spaceDivider20dp())
        // This is the only block given to setTextAsHtml, so markup in the announcement text is
        // interpreted rather than shown.
        addBodyComponent(TextComponent(TextModel()
            .setTextAsHtml(announcement.text)
            .setStyle(TextStyle.TEXT_STYLE_3_REGULAR)))
    }

    companion object
    {
        private const val ARGUMENT_ANNOUNCEMENT = "announcement"

        // This is the way to get a fragment that carries an announcement; one created directly has
        // no argument to read.
        @JvmStatic
        fun newInstance(announcement: AnnouncementData): AnnouncementFragment
        {
            val fragment = AnnouncementFragment()
            // The key must match the one read by the lazy property, and the data goes in through
            // putSerializable.
            fragment.arguments = Bundle().apply { putSerializable(ARGUMENT_ANNOUNCEMENT, announcement) }
            return fragment
        }
    }
}
