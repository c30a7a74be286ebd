package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.withArgs
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A long HTML text (the "body" argument) on its own screen, under a heading made of the
 * "description" and "title" arguments.
 */
class HtmlBreakoutFragment : FullComponentFragment(), DisableSpaceContext
{
    override fun onSetupComponents()
    {
        // Description comes before title. "Rules" and "Cafe" give "Rules: Cafe"; if one is blank
        // only the other shows.
        val heading = listOf(getArgumentSafe(ARGUMENT_DESCRIPTION, ""), getArgumentSafe(ARGUMENT_TITLE, ""))
            .filter { it.isNotBlank() }
            .joinToString(": ")
        // With both texts blank no heading component is added.
        if (heading.isNotEmpty())
        {
            addBodyComponent(TextComponent.create(heading, TextStyle.TEXT_STYLE_HEADER_3))
        }
        // A missing body argument shows empty HTML.
        addBodyComponent(HtmlComponent(HtmlModel().setHtml(getArgumentSafe(ARGUMENT_BODY, ""))))
    }

    companion object
    {
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_DESCRIPTION = "description"
        private const val ARGUMENT_BODY = "body"

        /**
         * [space] names where the text comes from; the screen itself only shows the texts.
         */
        @JvmStatic
        fun create(title: String?, space: Space?, description: String, body: String): HtmlBreakoutFragment =
            HtmlBreakoutFragment().withArgs {
                // A null title is stored as "" so the heading filter drops it.
                put(ARGUMENT_TITLE, title.orEmpty())
                put(ARGUMENT_DESCRIPTION, description)
                put(ARGUMENT_BODY, body)
            }
    }
}
