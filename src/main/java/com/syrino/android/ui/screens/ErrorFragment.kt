/*
 * Displays an error screen with a title and an optional action button, both taken from
 * Serializable arguments stored by the companion create functions. The first create maps a
 * ResolutionAction to a button label and defers to the second, which stores title, button text and
 * action. onViewCreated reads them back through b, which binds anew on each access. The button is
 * shown only when a button_text argument exists and the action is not NONE. Tapping it finishes
 * the hosting activity and then calls AppUpdater.relaunchOrForceUpgrade, the same call for every
 * action.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext

import java.io.Serializable

class ErrorFragment : MBFragment(), DisableSpaceContext
{
    enum class ResolutionAction
    {
        // Enums are Serializable, which the argument cast in create relies on.
        NONE, RELAUNCH, FORCE_UPGRADE
    }

    // Binding is taken from the current view, so it must not be read before onCreateView returns.
    val b : ErrorFragmentBinding get() = ErrorFragmentBinding.bind(requireView())

    companion object
    {
        fun create(
            title: MNString,
            action: ResolutionAction
                  ) : ErrorFragment
        {
            val resolutionButtonText = when (action) {
                ResolutionAction.RELAUNCH -> MNString.fromStringRes(R.string.relaunch_caps)
                ResolutionAction.FORCE_UPGRADE -> MNString.fromStringRes(R.string.upgrade_caps)
                // NONE still passes a button_text argument (empty); the button is hidden for NONE
                // when the view is created.
                ResolutionAction.NONE -> MNString.EMPTY
            }

            return create(title = title, button = resolutionButtonText, action = action)
        }

        fun create(
            title: MNString,
            button: MNString,
            action: ResolutionAction
                  ): ErrorFragment
        {
            val frag = ErrorFragment()
            val bundle = frag.arguments ?: Bundle()
            val mapParams = mapOf<String, Any>(
                "title_text" to title,
                "button_text" to button,
                "action" to action,
                                 )
            for ((key, value) in mapParams) {
                // MNString values pass through this cast too, so they must be Serializable or a
                // ClassCastException is thrown here.
                bundle.putSerializable(key, value as Serializable)
            }
            frag.arguments = bundle
            return frag
        }
    }

    //region LIFECYCLE
    override val screenContext get() = ScreenContext.MAIN

    // Ties availability to isVisible, so it is false while the fragment is hidden or not yet
    // added.
    override val isViewAvailable get() = isVisible

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.error_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        with(b) {
            // A missing title falls back to MNString.EMPTY, resolved against this fragment.
            contentTextview.text = getArgumentSafe("title_text", MNString.EMPTY).get(this@ErrorFragment)
            // Visibility depends on whether the key is present and the action is not NONE.
            actionButton.visible(this@ErrorFragment.hasArgumentSafe("button_text") &&
                getArgumentSafe("action", ResolutionAction.RELAUNCH) != ResolutionAction.NONE)
            // Both create functions always store button_text, so for NONE the empty label is still
            // set, although the button stays hidden.
            if (this@ErrorFragment.hasArgumentSafe("button_text"))
            {
                actionButton.setText(getArgumentSafe("button_text", MNString.fromStringRes(R.string.relaunch_caps)))
            }
            // The listener is attached even when the button is hidden. If the fragment is
            // detached, activity is null and finish is skipped, but the relaunch call still runs.
            actionButton.setOnClickListener {
                activity?.finish()
                AppUpdater.relaunchOrForceUpgrade()
            }
        }
    }

    override val isPipDisabled: Boolean get() = true

    //endregion

    //region Loading
           internal fun stopLoading()
           {
               // b binds through requireView, so this throws if called before the view exists or
               // after it is destroyed.
               b.spinner.gone()
               b.actionButton.isClickable = true
           } //endregion
}
