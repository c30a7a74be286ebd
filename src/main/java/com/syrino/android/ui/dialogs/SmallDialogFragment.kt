/*
 * Builds a small dialog body from fragment arguments: an optional bold or informative title, an
 * optional HTML subtitle, a column of action buttons and a bottom gutter holding a Cancel button,
 * a single button or a split button. The companion create function writes every setting into the
 * arguments Bundle as a Serializable. The lazy properties read them back on first use in
 * onSetupComponents, falling back to defaults for missing keys. Each action button runs its action
 * first and then closes the container host if that action has auto-dismiss set.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SplitButtonComponent
import com.syrino.android.ui.components.SplitButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.SimpleComponentFragment
import java.io.Serializable

open class SmallDialogFragment : SimpleComponentFragment(),
                            DisableSpaceContext
{
    // Each value is read once, on first access, and then cached, so the arguments must be in place
    // before onSetupComponents runs; later changes to the Bundle are not seen.
    private val title                   by lazy { getArgumentSafe(ARGUMENT_TITLE, MNString.EMPTY) }
    private val titleStyle              by lazy { getArgumentSafe(ARGUMENT_TITLE_STYLE, TitleStyle.DEFAULT) }
    private val subtitle                by lazy { getArgumentSafe(ARGUMENT_SUBTITLE, MNString.EMPTY) }
    // Defaults to Gravity.FILL_HORIZONTAL, which matches no branch of the alignment mapping in
    // onSetupComponents and so renders left-aligned.
    private val subtitleAlign           by lazy { getArgumentSafe(ARGUMENT_SUBTITLE_JUSTIFY, Gravity.FILL_HORIZONTAL) }
    private val actions                 by lazy { getArgumentSafe(ARGUMENT_ACTIONS, ArrayList<ActionWithTitle>()) }
    // Unlike the other settings this list is public; the gutter code reads it to choose between a
    // Cancel button, a single primary button and a split button.
    val gutterActions                   by lazy { getArgumentSafe(ARGUMENT_GUTTER_ACTIONS, ArrayList<ActionWithTitle>()) }
    // When true and no gutter actions were given, a Cancel button is added whose only effect is to
    // dismiss the host.
    private val cancelIfGutterEmpty     by lazy { getArgumentSafe(ARGUMENT_CANCEL_IF_GUTTER_EMPTY, DEFAULT_CANCEL_IF_GUTTER_EMPTY) }

    // The keyboard is hidden only after the parent has built the view, and the parent's view is
    // returned unchanged.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super
        .onCreateView(inflater, container, savedInstanceState)
        .also { AppUtil.hideKeyboard() }


    override fun shouldUnselectDrawerOnPause() = false

    override fun onSetupComponents()
    {
        setBackgroundColor(ifDarkLight(MNColor.white, MNColor.surfaceColor))

        // Both strings are resolved against this fragment once, so the blank checks and the
        // displayed texts use the same values.
        val titleText = title.get(this)
        val subtitleText = subtitle.get(this)

        // A blank title adds nothing, not even its 20dp spacer.
        if (titleText.isNotBlank())
        {
            addBodyComponent(DividerComponent.spaceDivider20dp())
            val textModel = TextModel().setText(titleText)
            when (titleStyle) {
                TitleStyle.DEFAULT -> {
                    textModel.setStyle(
                        TextStyle.TEXT_STYLE_2_GREY_1_BOLD,
                        null,
                        TextStyle.TEXT_STYLE_2_BOLD,
                        MNColor.textPrimaryColor
                    )
                }
                TitleStyle.INFORMATIVE -> {
                    textModel.setStyle(TextStyle.INFORMATIVE)
                }
            }
            // 1 = centered
            addBodyComponent(TextComponent(textModel).setHorizontalAlignment(1))
        }
        if (subtitleText.isNotBlank())
        {
            // The 10dp gap is placed only between a title and a subtitle; a subtitle shown on its
            // own gets no spacer above it.
            if (titleText.isNotBlank())
            {
                addBodyComponent(DividerComponent.spaceDivider10dp())
            }

            // Unlike the title, the subtitle is parsed as HTML, so markup in it is rendered.
            val textModel = TextModel().setTextAsHtml(subtitleText)
            textModel.setStyle(TextStyle.TEXT_STYLE_3_GREY_4_REGULAR)
            textModel.setStyle(
                TextStyle.TEXT_STYLE_3_GREY_4_REGULAR,
                null,
                TextStyle.TEXT_STYLE_3_REGULAR,
                MNColor.textTertiaryColor
            )
            // Gravity.CENTER is CENTER_VERTICAL | CENTER_HORIZONTAL (0x11), so only that exact
            // value centers; CENTER_HORIZONTAL alone (0x01) or START falls through to 0, the same
            // as the FILL_HORIZONTAL default.
            addBodyComponent(
                TextComponent(textModel)
                    .setHorizontalAlignment(
                        // Android gravity to component alignment: left 0, center 1, right 2
                        when (subtitleAlign.toInt()) {
                            Gravity.LEFT -> 0
                            Gravity.RIGHT -> 2
                            Gravity.CENTER -> 1
                            else -> 0
                        }))
        }
        // This 20dp spacer is always added, so a 20dp gap precedes the buttons even when there is
        // no title or subtitle.
        addBodyComponent(DividerComponent.spaceDivider20dp())

        if (actions.isNotEmpty())
        {
            // Buttons appear in list order, and each keeps its own enabled flag and style.
            actions.forEach { action ->
                addBodyComponent(
                    LegacyButtonComponent(LegacyButtonModel()
                        .markEnabled(action.isEnabled)
                        .setTitle(action.title.get(this))
                        .setOnClickHandler {
                            // The action runs before any dismissal, so it executes while the host
                            // is still showing.
                            action.action.run()
                            if (action.isAutoDismiss) {
                                containerHost.dismissHost()
                            }
                        })
                    .setStyle(action.style)
                )
            }
        }

        // The gutter has three outcomes: an empty list gives Cancel when cancelIfGutterEmpty is
        // set, one action gives a primary button, and two actions give a split button; an empty
        // list with the flag off, or three or more actions, adds no gutter button.
        if (cancelIfGutterEmpty && gutterActions.isEmpty()) {
            addBodyComponent(
                LegacyButtonComponent(LegacyButtonModel()
                    .setTitle(R.string.cancel)
                    .setOnClickHandler { containerHost.dismissHost() })
                .setStyle(ButtonStyle.ACTION_SINGLE_SECONDARY)
            )
        } else if (gutterActions.isNotEmpty()) {
            if (gutterActions.size == 1) {
                val action = gutterActions[0]
                addBodyComponent(
                    LegacyButtonComponent(LegacyButtonModel()
                        .setTitle(action.title.get(this))
                        .setOnClickHandler {
                            action.action.run()
                            if (action.isAutoDismiss) {
                                containerHost.dismissHost()
                            }
                        })
                    .setStyle(ButtonStyle.ACTION_SINGLE_PRIMARY)
                )
            } else if (gutterActions.size == 2) {
                // Index 0 goes to the left half of the split button and index 1 to the right half.
                val leftAction = gutterActions[0]
                val rightAction = gutterActions[1]
                addBodyComponent(
                    SplitButtonComponent(SplitButtonModel()
                        .setLeftActionText(leftAction.title.get(this))
                        .setRightActionText(rightAction.title.get(this)))
                        .setLeftButtonClickListener {
                            leftAction.action.run()
                            if (leftAction.isAutoDismiss) {
                                containerHost.dismissHost()
                            }
                        }
                        .setRightButtonClickListener {
                            rightAction.action.run()
                            if (rightAction.isAutoDismiss) {
                                containerHost.dismissHost()
                            }
                        }
                )
            }
        }
        withBodyMarginsRes(
            R.dimen.spacing_2x,
            R.dimen.spacing_2x,
            R.dimen.spacing_m,
            R.dimen.spacing_m
        )
    }

    companion object
    {
        const val ARGUMENT_TITLE                    = "title"
        const val ARGUMENT_TITLE_STYLE              = "title_style"
        const val ARGUMENT_SUBTITLE                 = "subtitle"
        const val ARGUMENT_SUBTITLE_JUSTIFY         = "subtitle_justify"
        const val ARGUMENT_DISMISS_OUTSIDE_CLICK    = "dismiss_outside_click"
        const val ARGUMENT_ACTIONS                  = "actions"
        const val ARGUMENT_GUTTER_ACTIONS           = "gutter_actions"
        const val ARGUMENT_CANCEL_IF_GUTTER_EMPTY   = "cancel_if_gutter_empty"

        const val DEFAULT_DISMISS_ON_OUTSIDE_CLICK  = true
        const val DEFAULT_CANCEL_IF_GUTTER_EMPTY    = true

        const val DISMISS_ACTION_INDEX = 0
        const val CONFIRM_ACTION_INDEX = 1

        @JvmStatic fun create(
            title: MNString,
            titleStyle: TitleStyle,
            subtitle: MNString,
            subtitleAlign: Int,
            cancelIfGutterEmpty: Boolean,
            actions: List<ActionWithTitle>? = null,
            gutterActions: List<ActionWithTitle>? = null,
        ): SmallDialogFragment {
            // Values are gathered in a map typed to Serializable and then copied into the Bundle
            // one by one with putSerializable.
            return SmallDialogFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    buildMap<String, Serializable> {
                        put(ARGUMENT_TITLE, title)
                        put(ARGUMENT_TITLE_STYLE, titleStyle)
                        put(ARGUMENT_SUBTITLE, subtitle)
                        put(ARGUMENT_SUBTITLE_JUSTIFY, subtitleAlign)
                        put(ARGUMENT_CANCEL_IF_GUTTER_EMPTY, cancelIfGutterEmpty)
                        // A null list is left out of the Bundle, so the lazy getters fall back to
                        // a new empty ArrayList.
                        actions?.let { put(ARGUMENT_ACTIONS, actions as Serializable) }
                        gutterActions?.let { put(ARGUMENT_GUTTER_ACTIONS, it as Serializable) }
                    }.forEach { putSerializable(it.key, it.value) }
                }
            }
        }
    }
}
