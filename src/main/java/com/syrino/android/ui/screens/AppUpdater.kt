package com.syrino.android.ui.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication

/**
 * Resolves the error screen's action: opens the store listing when a newer version of the app is
 * available, and relaunches the app otherwise.
 */
object AppUpdater
{
    @JvmStatic
    fun relaunchOrForceUpgrade()
    {
        val context = MBApplication.context
        AppUtil.checkForUpdates(context) { updateAvailable, _ ->
            if (updateAvailable) openStoreListing() else AppUtil.restartApplication()
        }
    }

    private fun openStoreListing()
    {
        val context = MBApplication.context
        // The application context has no activity task of its own. FLAG_ACTIVITY_NEW_TASK is
        // required to start an activity from it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
