package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.Unbinder
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Base dialog: back presses walk the dialog's child back stack before closing it, dismissal can be
 * locked with [enableDismiss], and dismiss listeners run once the dialog is gone.
 */
open class MBDialog : AppCompatDialogFragment(), ContextResolver
{
    @JvmField
    protected var mUnbinder: Unbinder? = null

    // Kept in step with isCancelable, so back presses and framework cancels also respect the lock.
    private var dismissEnabled = true
    // Cleared after every dismissal, so each listener runs once.
    private val dismissListeners = ArrayList<OnDialogDismissListener>()

    /**
     * Handed to the dismiss listeners when the dialog is gone.
     */
    protected var resultIntent: Intent = Intent()
    private var activityResultHandler: MNTriConsumer<Int, Int, Intent?>? = null

    open val isViewAvailable: Boolean
        get() = view != null

    override val viewContext: Context
        get() = context ?: MBApplication.context

    /**
     * The topmost fragment of the dialog's child back stack, if it is an [MBFragment].
     */
    @get:JvmName("currentFragmentOrNull")
    val currentFragment: MBFragment?
        get() = getCurrentFragment()

    open fun getCurrentFragment(): MBFragment? =
        childFragmentManager.fragments.lastOrNull { it is MBFragment && !it.isRemoving } as? MBFragment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                BackStackAction(this@MBDialog, 1).run()
            }
        })
        return dialog
    }

    /**
     * Goes back inside the dialog: pops its child back stack, or closes the dialog when only the
     * first page is left.
     */
    open fun onBackPressed()
    {
        BackStackAction(this, 0).run()
    }

    open fun show()
    {
        FragmentNavigator.showDialog(this)
    }

    fun show(manager: FragmentManager)
    {
        show(manager, FragmentNavigator.getFragmentTag(this))
    }

    fun enableDismiss(enable: Boolean)
    {
        dismissEnabled = enable
        // isCancelable also stops the framework from cancelling the dialog.
        isCancelable = enable
    }

    fun isDismissEnabled(): Boolean = dismissEnabled

    /**
     * Does nothing while dismissal is locked with [enableDismiss].
     */
    override fun dismiss()
    {
        if (!dismissEnabled) return
        // Allowing state loss lets the dialog close after the state is saved, where a normal
        // commit would throw.
        if (isAdded) dismissAllowingStateLoss()
    }

    open fun dismiss(animate: Boolean)
    {
        dismiss()
    }

    /**
     * Dismisses the dialog and runs [onDismissed] once it is gone.
     */
    fun dismiss(onDismissed: () -> Unit)
    {
        // When dismissal is locked or the dialog is not added, the listener stays and runs at a
        // later dismissal.
        addOnDismissListener { onDismissed() }
        dismiss()
    }

    fun addOnDismissListener(listener: OnDialogDismissListener)
    {
        dismissListeners.add(listener)
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)
        // The list is copied and cleared before the calls, so a listener that adds a listener or
        // dismisses again does not change the list while it is being walked.
        val listeners = ArrayList(dismissListeners)
        dismissListeners.clear()
        listeners.forEach { it.onDismiss(resultIntent) }
    }

    fun popToFragment(tag: String?)
    {
        // Flags 0 pops down to the entry with this tag and keeps that entry. A null tag pops only
        // the top entry.
        childFragmentManager.popBackStack(tag, 0)
    }

    fun setActivityResultHandler(handler: MNTriConsumer<Int, Int, Intent?>?)
    {
        activityResultHandler = handler
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler?.accept(requestCode, resultCode, data)
    }

    override fun onDestroyView()
    {
        // Unbinds before the view is torn down.
        mUnbinder?.unbind()
        mUnbinder = null
        super.onDestroyView()
    }

    /**
     * Reads a serializable argument, falling back to [defaultValue] when it is missing or null.
     */
    fun <T : Serializable?> getArgumentSafe(key: String, defaultValue: T): T
    {
        val arguments = arguments ?: return defaultValue
        val parameter: Serializable? = if (arguments.containsKey(key))
        {
            try
            {
                arguments.getSerializable(key)
            }
            catch (ex: ClassCastException)
            {
                defaultValue
            }
        }
        else
        {
            defaultValue
        }

        // A key stored with a null value also yields defaultValue.
        @Suppress("UNCHECKED_CAST")
        return if (parameter != null) parameter as T else defaultValue
    }

    companion object
    {
        /**
         * The dialog's own back action, run when the system back button reaches the dialog.
         */
        @JvmStatic
        fun runDialogAction(dialog: MBDialog)
        {
            dialog.onBackPressed()
        }
    }
}
