package com.syrino.android.ui.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.todo.base.ContainerHost
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment

/**
 * Dialog that hosts a back stack of fragments, starting with [onCreateInitialContainer]. Hosted
 * component fragments get this dialog as their container host.
 */
abstract class BaseContainerDialog : MBDialog(), ContainerHost
{
    abstract fun onCreateInitialContainer(): MBFragment

    /**
     * Whether a tap outside the dialog closes it.
     */
    open fun dismissOnOutsideClick(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return FrameLayout(inflater.context).apply {
            id = R.id.container_dialog_content
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh start; after a restore the fragment manager brings the stack back, and
        // pushing again would add a second first page.
        if (childFragmentManager.findFragmentById(R.id.container_dialog_content) == null)
        {
            pushFragment(onCreateInitialContainer())
        }
    }

    override fun onStart()
    {
        super.onStart()
        // Set in onStart, once the dialog exists; a tap outside closes it only if both this
        // setting and isDismissEnabled allow it.
        dialog?.setCanceledOnTouchOutside(dismissOnOutsideClick() && isDismissEnabled())
    }

    /**
     * Shows [fragment] on top of the dialog's back stack.
     */
    open fun pushFragment(fragment: MBFragment)
    {
        // Hosts are attached before the commit, so they are set before the fragment manager starts
        // the fragment.
        if (fragment is BaseComponentFragment)
        {
            fragment.attachContainerHost(this)
            fragment.attachHostDialog(this)
        }

        val tag = FragmentNavigator.getFragmentTag(fragment)
        // The first page goes on the back stack too, so a count of 1 means only the first page is
        // showing.
        childFragmentManager.beginTransaction()
            .replace(R.id.container_dialog_content, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /**
     * Goes back one page, handing the return intent to the page below; closes the dialog on its
     * first page. A page with its own back handling (OnFragmentBackListener) runs it first, and it
     * continues the pop.
     */
    fun popFragment()
    {
        val page = getCurrentFragment()
        // The pop happens only if the back listener runs the action it is given.
        if (page is OnFragmentBackListener) page.onBack(MNAction { popPage() }) else popPage()
    }

    protected open fun popPage()
    {
        // Popping the first page would leave the dialog empty, so the dialog closes instead.
        if (childFragmentManager.backStackEntryCount <= 1)
        {
            dismiss(true)
            return
        }

        // Pops synchronously, so getCurrentFragment below already returns the page now on top.
        childFragmentManager.popBackStackImmediate()
        val intent = resultIntent
        // The intent is handed over once and reset, so a later pop does not pass it again.
        resultIntent = Intent()
        getCurrentFragment()?.updateViewWhenReady(intent)
    }

    // isAdded is checked first, since childFragmentManager throws when the fragment is not
    // attached.
    fun hasBackstack(): Boolean = isAdded && childFragmentManager.backStackEntryCount > 1

    /**
     * Stores data for the page that becomes current after the next [popFragment], or for the
     * dismiss listeners when the dialog closes first.
     */
    override fun setReturnIntent(intent: Intent)
    {
        resultIntent = intent
    }

    override fun dismissHost()
    {
        dismiss()
    }

    override fun getCurrentFragment(): MBFragment? =
        if (isAdded) childFragmentManager.findFragmentById(R.id.container_dialog_content) as? MBFragment else null

    companion object
    {
        /**
         * Runs [action] for [dialog] while the dialog is still attached; an action that arrives
         * after the dialog went away is dropped.
         */
        @JvmStatic
        fun runAction(dialog: BaseContainerDialog, action: MNAction)
        {
            // isAdded is false before the dialog is attached and after it is removed.
            if (dialog.isAdded) action.run()
        }
    }
}
