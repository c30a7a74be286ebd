/*
 * Keeps a process-wide cache of the device's last known location, read from the network provider,
 * alongside an on/off flag persisted in shared preferences under "pref_location".
 * enableLocationAndUpdate asks for location permission, stores the result as that flag and, when
 * granted, fetches a location. The getters read the cached lastLocation and can trigger one fetch
 * when it is empty. locationOverride is a separate string, and any non-blank value counts as
 * overridden.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler

object LocationTracker
{
    internal var lastLocation: Location? = null
    // Read once when the object initialises; after that, enableLocation keeps this field and the
    // preference in step.
    internal var locationEnabled = SharedPrefUtil.getBoolean("pref_location", false)
    @JvmField
    var locationOverride = String.empty()

    @JvmStatic
    fun areValidCoordinates(latitude: Double?, longitude: Double?) : Boolean
    {
        // Both values must be non-null, and the pair is rejected only when both are near zero, so
        // (0.0, 12.5) passes while (0.0, 0.0) fails.
        return latitude != null && longitude != null && (!latitude.isApproxZero() || !longitude.isApproxZero())
    }

    @JvmStatic
    fun enableLocation(enable : Boolean)
    {
        locationEnabled = enable
        SharedPrefUtil.putBoolean("pref_location", enable)
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    @JvmOverloads
    fun enableLocationAndUpdate(onNext: MNConsumer<Boolean>? = null, showSettingsPrompt: Boolean = false)
    {
        // With device location services off, no permission is requested, onNext receives false and
        // the stored flag stays as it was.
        if (isDeviceLocationEnabled())
        {
            DevicePermissionHandler.handlePermission(showSettingsPrompt, { granted: Boolean ->
                enableLocation(granted)
                // The flag is saved first because requestRawLocation does nothing while
                // locationEnabled is false.
                if (granted)
                {
                    requestRawLocation()
                }
                onNext?.accept(granted)
            }, DevicePermissionHandler.Permission.LOCATION)
        }
        else
        {
            onNext?.accept(false)
        }
    }

    @JvmStatic
    fun getLocationLatitude(retry : Boolean) : Double?
    {
        // A retry recurses once with retry false, so it cannot loop; the second pass sees a
        // location only if requestRawLocation has already set lastLocation when it returns.
        return if (lastLocation == null)
        {
            if (retry)
            {
                requestRawLocation()
                getLocationLatitude(false)
            }
            else null
        }
        else lastLocation!!.latitude
    }

    @JvmStatic
    fun getLocationLongitude(retry : Boolean) : Double?
    {
        // Same single-retry path as getLocationLatitude.
        return if (lastLocation == null)
        {
            if (retry)
            {
                requestRawLocation()
                getLocationLongitude(false)
            }
            else null
        }
        else lastLocation!!.longitude
    }

    @JvmStatic
    fun getLocationString() : String
    {
        // "1000,1000" is returned as an out-of-range placeholder when no location is known
        lastLocation?.let {
            return it.latitude.toString() + "," + it.longitude
        } ?: return "1000,1000"
    }

    @JvmStatic
    fun isDeviceLocationEnabled() : Boolean
    {
        return LocationManagerCompat.isLocationEnabled(AppUtil.getLocationService())
    }

    @JvmStatic
    fun isEnabled() = locationEnabled

    @JvmStatic
    fun isLocationAvailable() : Boolean
    {
        // A missing cache gives false, and a cached fix at (0, 0) also counts as unavailable.
        return lastLocation?.let { areValidCoordinates(it.latitude, it.longitude) } ?: false
    }

    @JvmStatic
    fun isLocationOverridden() : Boolean
    {
        return locationOverride.isNotBlank()
    }

    @JvmStatic
    @SuppressLint("MissingPermission", "VisibleForTests")
    fun requestRawLocation()
    {
        // Nothing is fetched while the user flag is off, even if the permission is held.
        if (locationEnabled)
        {
            DevicePermissionHandler.handlePermission(
                { granted: Boolean ->
                    if (granted)
                    {
                        // getLastKnownLocation can return null, which empties the cache.
                        lastLocation = AppUtil.getLocationService().getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                },
                DevicePermissionHandler.Permission.LOCATION
            )
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission", "VisibleForTests")
    fun requestRawLocationQuietly()
    {
        // Unlike requestRawLocation, this checks the permission up front and passes false in the
        // slot that enableLocationAndUpdate fills with showSettingsPrompt.
        if (locationEnabled && DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.LOCATION))
        {
            DevicePermissionHandler.handlePermission(
                false,
                { granted: Boolean ->
                    if (granted)
                    {
                        lastLocation = AppUtil.getLocationService().getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                },
                DevicePermissionHandler.Permission.LOCATION
            )
        }
    }

    @JvmStatic
    fun shouldPromptForLocation() : Boolean
    {
        // All three conditions must hold, and they are checked in order with short-circuiting, so
        // later checks are skipped once one fails.
        return Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)
            && isDeviceLocationEnabled()
            && !User.current().hasRealLocation()
    }
}
