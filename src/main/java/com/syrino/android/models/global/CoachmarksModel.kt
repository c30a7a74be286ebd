/*
 * Keeps in memory which coachmarks should still be shown, and mirrors every change to
 * SharedPrefUtil. Boolean keys stay true until their coachmark has been shown. Set keys hold the
 * space ids, as strings, where a coachmark was already shown. The init block loads both maps from
 * the Coachmarks key lists, and each mark method updates the map and the stored preference
 * together.
 */
package com.syrino.android.models.global

import com.syrino.android.models.configs.Coachmarks
import com.syrino.android.models.utils.SharedPrefUtil

object CoachmarksModel {
    private val shownSpaces = HashMap<String, MutableSet<String>>()
    private val shownFlags = HashMap<String, Boolean>()

    init {
        Coachmarks.allBooleanKeys.forEach {
            // The default of true means a key that was never stored reads as "should show".
            shownFlags[it] = SharedPrefUtil.getBoolean(it, true)
        }
        Coachmarks.allSetKeys.forEach {
            shownSpaces[it] = SharedPrefUtil.getStringSet(it, HashSet()).toMutableSet()
        }
    }

    fun markCoachmarkShown(coachmarkKey: String) {
        if (shouldShowCoachmark(coachmarkKey)) {
            shownFlags[coachmarkKey] = false
            SharedPrefUtil.putBoolean(coachmarkKey, false)
        }
    }

    /**
     * A key that is not in Coachmarks.allBooleanKeys has no entry, so it returns false and is
     * never shown.
     */
    fun shouldShowCoachmark(coachmarkKey: String): Boolean = shownFlags.getOrDefault(coachmarkKey, false)

    /**
     * Returns true when there is no set for the key, or when the set lacks this id.
     */
    fun shouldShowCoachmark(coachmarkKey: String, spaceId: Long): Boolean
            = shownSpaces[coachmarkKey]?.contains(spaceId.toString()) != true

    fun markCoachmarkShown(coachmarkKey: String, spaceId: Long) {
        if (shouldShowCoachmark(coachmarkKey, spaceId)) {
            // Creates the set for a key that was not loaded in init, so the add below has a
            // target.
            if (!shownSpaces.containsKey(coachmarkKey)) {
                shownSpaces[coachmarkKey] = HashSet()
            }

            val spaceIdString = spaceId.toString()
            shownSpaces[coachmarkKey]?.add(spaceIdString)
            SharedPrefUtil.addStringSetEntry(coachmarkKey, spaceIdString)
        }
    }
}
