/*
 * Builds one SmallDialog by collecting its settings through chained calls, then show packs them
 * into a Bundle under the keys SmallDialog.onCreate reads. The settings may be given in any order
 * before show. Later calls overwrite earlier ones, except addAction, which appends. The builder
 * wraps a single dialog instance, so calling show a second time gives that same fragment a new
 * Bundle and shows it again.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.Gravity

import androidx.annotation.StringRes

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.presenters.utils.HackUtil

/**
 * Unless a dialog is passed in, each builder creates its own new SmallDialog.
 */
class SmallDialogBuilder (val dialog: SmallDialog = SmallDialog())
{
    private var title: MNString = MNString.EMPTY
    private var titleStyle: TitleStyle = TitleStyle.DEFAULT
    private var subtitle: MNString = MNString.EMPTY
    /**
     * Matches SmallDialog's own fallback for a missing subtitle_justify key.
     */
    private var subtitleAlign = Gravity.CENTER
    private var cancelIfGutterEmpty = true
    private var autoDismissOnOutsideClick = true
    private val actions = ArrayList<ActionWithTitle>()
    /**
     * Holds the gutter actions; withGutter and withGutters replace its whole contents.
     */
    private val gutterActions = ArrayList<ActionWithTitle>()

    fun addAction(action: ActionWithTitle): SmallDialogBuilder
    {
        actions.add(action)
        return this
    }

    /**
     * Only main actions are counted; gutter actions are ignored.
     */
    fun hasActions(): Boolean
    {
        return actions.isNotEmpty()
    }

    fun show()
    {
        val args = Bundle()

        if (title.isNotBlank())
        {
            args.putSerializable("title", title)
        }

        // Unlike the deprecated SmallDialog.show, title style and alignment are always written.
        args.putSerializable("title_style", titleStyle)

        if (subtitle.isNotBlank())
        {
            args.putSerializable("subtitle", subtitle)
        }

        args.putInt("subtitle_justify", subtitleAlign)

        args.putBoolean("cancel_if_gutter_empty", cancelIfGutterEmpty)
        args.putBoolean("dismiss_outside_click", autoDismissOnOutsideClick)

        if (!HackUtil.isNullOrEmpty(actions))
        {
            // ArrayList is Serializable, so no cast is needed here, unlike the deprecated path.
            args.putSerializable("actions", actions)
        }

        if (!HackUtil.isNullOrEmpty(gutterActions))
        {
            args.putSerializable("gutter_actions", gutterActions)
        }

        // Replaces any arguments the dialog already had.
        dialog.arguments = args

        FragmentNavigator.showDialog(dialog)
    }

    //region With Methods
    fun withAutoDismissOnOutsideClick(enabled: Boolean): SmallDialogBuilder
    {
        this.autoDismissOnOutsideClick = enabled
        return this
    }

    fun withCancelIfGutterEmpty(cancelIfGutterEmpty: Boolean): SmallDialogBuilder
    {
        this.cancelIfGutterEmpty = cancelIfGutterEmpty
        return this
    }

    /**
     * Clears any gutters set earlier: withGutters(a, b) followed by withGutter(c) leaves only c.
     */
    fun withGutter(gutter: ActionWithTitle): SmallDialogBuilder
    {
        gutterActions.clear()
        gutterActions.add(gutter)
        return this
    }

    /**
     * The list keeps left before right, in that order.
     */
    fun withGutters(leftGutter: ActionWithTitle, rightGutter: ActionWithTitle): SmallDialogBuilder
    {
        gutterActions.clear()
        gutterActions.add(leftGutter)
        gutterActions.add(rightGutter)
        return this
    }

    fun withSubtitle(@StringRes subtitle: Int): SmallDialogBuilder
    {
        return withSubtitle(MNString.fromStringRes(subtitle))
    }

    /**
     * Expects a Gravity constant, which SmallDialog reads back from subtitle_justify.
     */
    fun withSubtitleAlignment(justify: Int): SmallDialogBuilder
    {
        subtitleAlign = justify
        return this
    }

    fun withTitle(@StringRes title: Int): SmallDialogBuilder
    {
        return withTitle(MNString.fromStringRes(title))
    }

    fun withTitleStyle(titleStyle: TitleStyle): SmallDialogBuilder
    {
        this.titleStyle = titleStyle
        return this
    }

    fun withSubtitle(subtitle: MNString): SmallDialogBuilder
    {
        this.subtitle = subtitle
        return this
    }

    fun withTitle(title: MNString): SmallDialogBuilder
    {
        this.title = title
        return this
    }

    /**
     * A null subtitle becomes MNString.EMPTY, the same as never calling this method.
     */
    fun withSubtitle(subtitle: String?): SmallDialogBuilder
    {
        this.subtitle = subtitle?.let { MNString.fromString(it) } ?: MNString.EMPTY
        return this
    }

    /**
     * A null title becomes MNString.EMPTY, the same value the field starts with.
     */
    fun withTitle(title: String?): SmallDialogBuilder
    {
        this.title = title?.let { MNString.fromString(it) } ?: MNString.EMPTY
        return this
    }
    //endregion
}
