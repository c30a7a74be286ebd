package com.syrino.android.legacy

import android.graphics.Bitmap
import com.syrino.android.models.utils.SharedPrefUtil

/**
 * App-wide state kept outside the session: the screenshot handed to the bug reporter and whether
 * the face explorer's pulse hint has been dismissed (kept in the preferences).
 */
class AppModel private constructor()
{
    /** The screen captured for a bug report; cleared once the report is done. */
    var screenShot: Bitmap? = null

    /**
     * In-memory copy of the stored flag; shouldShowPulse reads only this, so it is stale until
     * initialize runs.
     */
    private var pulseDisabled = false

    /** Reads the kept state; called when the app core starts. */
    fun initialize()
    {
        // A key that was never stored reads as false, so the pulse is shown.
        pulseDisabled = SharedPrefUtil.getBoolean(PULSE_DISABLED_KEY)
    }

    /** Forgets the in-memory state. */
    fun reset()
    {
        screenShot = null
        // Leaves the preference alone, so the next initialize brings the stored flag back.
        pulseDisabled = false
    }

    /** Forgets what belonged to the user who signed out, kept state included. */
    fun cleanUpWhenSignOut()
    {
        reset()
        // Writes false rather than removing the key; both read the same through getBoolean.
        SharedPrefUtil.putBoolean(PULSE_DISABLED_KEY, false)
    }

    fun shouldShowPulse(): Boolean = !pulseDisabled

    fun disablePulse()
    {
        pulseDisabled = true
        // Memory and preferences are set together, so shouldShowPulse is right at once and after a
        // restart.
        SharedPrefUtil.putBoolean(PULSE_DISABLED_KEY, true)
    }

    companion object
    {
        private const val PULSE_DISABLED_KEY = "pref_face_explorer_pulse_disabled"
        // Created eagerly when the companion is first used; there is only ever this one instance.
        private val instance = AppModel()

        @JvmStatic
        fun getInstance(): AppModel = instance
    }
}
