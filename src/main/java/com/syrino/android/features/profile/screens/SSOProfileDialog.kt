package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.delay.DialogCancelClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog

/**
 * On a single sign-on network the member's profile (email, name) is kept by the identity
 * provider. This dialog says so and syncs the member from the provider on request; once synced
 * it plays its expand animation and closes. A required dialog has no cancel button.
 */
class SSOProfileDialog : MBDialog()
{
    /**
     * This is read from the arguments on first use. Missing arguments give false, which makes a
     * dialog that can be cancelled.
     */
    private val required: Boolean by lazy { getArgumentSafe(KEY_REQUIRED, false) }

    /**
     * This is set in [onCreateView], and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        val titleView = TextView(context).apply { setText(R.string.sso_profile_title) }
        val messageView = TextView(context).apply { setText(R.string.sso_profile_message) }
        val syncView = TextView(context).apply {
            setText(R.string.sso_profile_sync)
            setOnClickListener { synchronize() }
        }
        rootView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(messageView)
            addView(syncView)
            if (!required) {
                addView(TextView(context).apply {
                    setText(R.string.common_cancel)
                    setOnClickListener(DialogCancelClickListener(this@SSOProfileDialog, 1))
                })
            }
        }
        // A required dialog cannot be dismissed until [onActionComplete] enables dismissal again.
        enableDismiss(!required)
        return rootView
    }

    // ProfileActionConsumer(this, 3) closes the loading dialog and finishes or shows the error.
    private fun synchronize()
    {
        LoadingDialog.showDark()
        val onComplete = ProfileActionConsumer(this, 3)
        AppSession.synchronize(FragmentNavigator.getSubscriptionHandler(), MNConsumer<AppSessionResult?> { onComplete.accept(it) })
    }

    fun cancel()
    {
        dismiss()
    }

    companion object
    {
        private const val KEY_REQUIRED = "required"

        // The flag goes into the arguments, which the system keeps when it recreates the fragment.
        // A constructor field would be lost.
        @JvmStatic
        fun create(required: Boolean): SSOProfileDialog
        {
            val dialog = SSOProfileDialog()
            val arguments = Bundle()
            arguments.putBoolean(KEY_REQUIRED, required)
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Closes [dialog] once the synced profile has been shown.
         */
        @JvmStatic
        fun onActionComplete(dialog: SSOProfileDialog)
        {
            // A required dialog is locked until the sync succeeds; unlock it to close.
            dialog.enableDismiss(true)
            dialog.dismiss()
        }
    }
}
