// MIGRATE_ALL_KEYS is internal to datastore-preferences.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.preferences

import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences

class PreferenceKeysCheck(private val keys: Set<String>) : suspend (Preferences) -> Boolean {
    override suspend fun invoke(preferences: Preferences): Boolean {
        val currentKeys = preferences.asMap().keys.map { it.name }
        // True when every key should migrate, or when any requested key is not stored yet
        return if (keys === MIGRATE_ALL_KEYS) {
            true
        } else {
            keys.any { it !in currentKeys }
        }
    }
}
