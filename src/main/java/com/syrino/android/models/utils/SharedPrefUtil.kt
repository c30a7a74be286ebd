package com.syrino.android.models.utils

import android.content.Context
import android.content.SharedPreferences
import com.syrino.android.contexts.MBApplication

/**
 * Reads and writes the app's default shared preferences (<package>_preferences). Getters return the given default (or an
 * empty string, false, -1 for ids) when a key is not stored.
 */
object SharedPrefUtil
{
    /**
     * Keys that older app versions wrote and that nothing reads any more.
     */
    private val UNUSED_KEYS = listOf("pref_user_token")

    // Looked up on each access; the platform caches SharedPreferences by name, so this is cheap.
    private val preferences: SharedPreferences
        get() = MBApplication.context.let {
            // The same file name the platform uses for the default preferences, so values written
            // there are read here too.
            it.getSharedPreferences("${it.packageName}_preferences", Context.MODE_PRIVATE)
        }

    @JvmStatic
    fun contains(key: String): Boolean = preferences.contains(key)

    // A key stored with another type throws ClassCastException instead of returning the default;
    // the same holds for the other getters.
    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean)
    {
        // apply() writes to disk in the background, but reads right after it already see the new
        // value.
        preferences.edit().putBoolean(key, value).apply()
    }

    // Same as putBoolean.
    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = preferences.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?)
    {
        // A null value removes the key, so getString then returns its default.
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getInteger(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    @JvmStatic
    fun putInteger(key: String, value: Int)
    {
        preferences.edit().putInt(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long)
    {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * A stored id, or -1 when none is stored.
     */
    @JvmStatic
    fun getId(key: String): Long = getLong(key, -1L)

    @JvmStatic
    fun getStringSet(key: String, defaultValue: Set<String>): Set<String> =
        preferences.getStringSet(key, defaultValue) ?: defaultValue

    /**
     * Adds one entry to a stored string set. The stored set is copied first, since
     * SharedPreferences must not be handed back the instance it returned.
     */
    @JvmStatic
    fun addStringSetEntry(key: String, entry: String)
    {
        // Adding an entry that is already there leaves the set unchanged.
        val entries = HashSet(getStringSet(key, HashSet()))
        entries.add(entry)
        preferences.edit().putStringSet(key, entries).apply()
    }

    @JvmStatic
    fun removeValue(key: String)
    {
        preferences.edit().remove(key).apply()
    }

    /**
     * Removes the keys that are no longer used.
     */
    @JvmStatic
    fun deprecateUnusedFields()
    {
        // One editor, so every unused key is removed in a single write.
        val editor = preferences.edit()
        UNUSED_KEYS.forEach { editor.remove(it) }
        editor.apply()
    }
}
