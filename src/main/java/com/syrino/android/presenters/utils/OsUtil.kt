/*
 * Device checks against the running OS: API-level comparisons with Oreo and R, and a lookup of
 * installed packages.
 */
package com.syrino.android.presenters.utils

import android.content.pm.PackageManager
import android.os.Build
import com.syrino.android.contexts.MBApplication

object OsUtil
{
    @JvmStatic
    fun isOreoOrAbove(): Boolean
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    @JvmStatic
    fun isAndroidROrAbove(): Boolean
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * True when a package of this name is installed on the device.
     */
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean
    {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the next line means it exists.
        return try
        {
            MBApplication.context.packageManager.getPackageInfo(packageName, 0)
            true
        }
        catch (exception: PackageManager.NameNotFoundException)
        {
            false
        }
    }
}
