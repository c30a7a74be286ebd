/*
 * Checks and requests Android runtime permissions through the main activity, mapping each
 * Permission value to its manifest permission string. handlePermission collects only the
 * permissions not yet granted. If none are missing, it calls back with true at once. Otherwise it
 * asks the activity to request the missing ones under a new request code, and it wraps the
 * callback in a TaggedConsumer together with the prompt flag and the original permission list.
 */
package com.syrino.android.presenters.permission

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import app.session.flow.TaggedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication

object DevicePermissionHandler
{
    @JvmStatic
    fun hasPermission(permission : Permission) : Boolean
    {
        return MBApplication.getMainActivity().checkSelfPermission(permission.devicePermission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: Permission) : Boolean
    {
        // Stops at the first permission that is not granted; an empty argument list returns true.
        for (permission in permissions)
        {
            if (!hasPermission(permission))
            {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun handlePermission(onNext : MNConsumer<Boolean>, vararg permissions : Permission)
    {
        // Defaults showPrompt to true.
        handlePermission(true, onNext, *permissions)
    }

    @JvmStatic
    fun handlePermission(showPrompt : Boolean, onNext : MNConsumer<Boolean>,
        vararg permissions : Permission)
    {
        val neededPermissions = arrayListOf<String>()

        // For example, with CAMERA granted and LOCATION denied, only the location string ends up
        // in neededPermissions.
        for (permission in permissions)
        {
            if (MBApplication.getMainActivity()
                              .checkSelfPermission(permission.devicePermission) != PackageManager.PERMISSION_GRANTED)
            {
                neededPermissions.add(permission.devicePermission)
            }
        }

        val permissionArray = neededPermissions.toTypedArray()
        if (permissionArray.isEmpty())
        {
            onNext.accept(true)
        }
        else
        {
            // The TaggedConsumer gets every Permission passed in, including those already granted,
            // while the activity is asked only for the missing ones.
            MBApplication.getMainActivity()
                         .requestPermission(incrementRequestCode(),
                             TaggedConsumer(showPrompt, onNext, permissions as Array<Permission>) as MNConsumer<Boolean>, *permissionArray)
        }
    }

    // Shared counter behind incrementRequestCode; it lasts as long as the object.
    private var requestCode = 0

    private fun incrementRequestCode(): Int
    {
        // Resets to 0 before incrementing, so codes run from 1 to Integer.MAX_VALUE and then start
        // again at 1.
        if (requestCode >= Integer.MAX_VALUE)
        {
            requestCode = 0
        }

        return ++requestCode
    }


    enum class Permission(val devicePermission : String,
        private val friendlyNameResId : Int)
    {
        CALENDAR(Manifest.permission.WRITE_CALENDAR, R.string.permission_calendar),
        CAMERA(Manifest.permission.CAMERA, R.string.permission_camera),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location),
        PHONE(Manifest.permission.CALL_PHONE, R.string.permission_phone),
        CONTACTS(Manifest.permission.READ_CONTACTS, R.string.permission_contacts),
        STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage),
        RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, R.string.permission_record_audio),
        /**
         * The lint suppression covers POST_NOTIFICATIONS, a constant from a newer API level than
         * the minimum.
         */
        @SuppressLint("InlinedApi")
        NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS, R.string.permission_notifications);

        /**
         * Wraps the string resource id in an MNString for display.
         */
        fun getFriendlyName() : MNString
        {
            return MNString.fromStringRes(friendlyNameResId)
        }
    }
}
