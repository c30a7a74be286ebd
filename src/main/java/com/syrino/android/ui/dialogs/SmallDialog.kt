/*
 * A dialog that shows a title, subtitle and action buttons, keeping all of its settings in the
 * argument Bundle. onCreate reads those values back, with a default for each missing key, and
 * onCreateInitialContainer passes them to SmallDialogFragment.create as the dialog's first
 * content. The arguments are filled either by SmallDialogBuilder or by the deprecated show here.
 * Both use the same string keys as onCreate, so renaming a key means changing it in all three
 * places.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.Gravity

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.fragments.component.SimpleComponentFragment

import java.io.Serializable

/**
 * Dialog used to display a title, subtitle, and a list of action buttons.
 */
class SmallDialog : SmallContainerDialog(), Serializable
{
    private var title: MNString = MNString.EMPTY
    private var titleStyle: TitleStyle = TitleStyle.DEFAULT
    private var subtitle: MNString = MNString.EMPTY
    // Stays 0 until onCreate runs; onCreate's fallback for a missing key is Gravity.CENTER.
    private var subtitleAlign = 0
    private var cancelIfGutterEmpty = true
    private var actions: List<ActionWithTitle> = emptyList()
    private var dismissActions: List<ActionWithTitle> = emptyList()
    private var autoDismissOnOutsideClick = true

    // Reflects the dismiss_outside_click argument once onCreate has run, and true before that.
    override fun dismissOnOutsideClick() = autoDismissOnOutsideClick

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // super runs first, then every field is overwritten from the arguments.
        super.onCreate(savedInstanceState)
        this.title = getArgumentSafe("title", MNString.EMPTY)
        this.titleStyle = getArgumentSafe("title_style", TitleStyle.DEFAULT)
        this.subtitle = getArgumentSafe("subtitle", MNString.EMPTY)
        this.subtitleAlign = getArgumentSafe("subtitle_justify", Gravity.CENTER)
        this.cancelIfGutterEmpty = getArgumentSafe("cancel_if_gutter_empty", true)
        this.autoDismissOnOutsideClick = getArgumentSafe("dismiss_outside_click", true)
        this.actions = getArgumentSafe("actions", ArrayList<ActionWithTitle>())
        // Gutter actions are stored under the key gutter_actions but held here as dismissActions.
        this.dismissActions = getArgumentSafe("gutter_actions", ArrayList<ActionWithTitle>())
    }

    // Passes the fields as they stand, so if it is called before onCreate they still hold their
    // declared defaults.
    override fun onCreateInitialContainer(): SimpleComponentFragment
    {
        return SmallDialogFragment.create(
            title,
            titleStyle,
            subtitle,
            subtitleAlign,
            cancelIfGutterEmpty,
            actions,
            dismissActions
        )
    }

    /** Shows the dialog, optionally using the given values. */
    @Deprecated("Use [SmallDialogBuilder] instead.")
    fun show(title: MNString = MNString.EMPTY,
             subtitle: MNString? = null,
             actions: List<ActionWithTitle>? = null,
             dismissActions: List<ActionWithTitle>? = null)
    {
        // A fresh Bundle replaces any arguments set earlier.
        val args = Bundle()

        // A blank title is left out, so onCreate falls back to MNString.EMPTY.
        if (title.isNotBlank())
        {
            args.putSerializable("title", title)
        }

        if (subtitle != null && subtitle.isNotBlank())
        {
            args.putSerializable("subtitle", subtitle)
        }

        // These write the current field values, which are the defaults unless onCreate has already
        // run. Title style and subtitle alignment are never written here, so onCreate falls back
        // to TitleStyle.DEFAULT and Gravity.CENTER.
        args.putBoolean("cancel_if_gutter_empty", cancelIfGutterEmpty)
        args.putBoolean("dismiss_outside_click", autoDismissOnOutsideClick)

        if(!actions.isNullOrEmpty())
        {
            // This changes the caller's own action objects, turning off auto-dismiss on each one.
            actions.forEach { it.isAutoDismiss = false }
            // The cast succeeds only if the list's runtime class implements Serializable;
            // otherwise it throws ClassCastException.
            args.putSerializable("actions", actions as Serializable)
        }

        if(!dismissActions.isNullOrEmpty())
        {
            args.putSerializable("gutter_actions", dismissActions as Serializable)
        }

        arguments = args

        FragmentNavigator.showDialog(this)
    }
}
