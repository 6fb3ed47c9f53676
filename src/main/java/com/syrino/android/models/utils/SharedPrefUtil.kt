package com.syrino.android.models.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.syrino.android.TechDebt
import com.syrino.android.presenters.utils.HackUtil
import timber.log.Timber

/**
 * Utility for reading and writing SharedPreferences values.
 */
object SharedPrefUtil
{
    const val DEFAULT_BOOL = false
    // -1 marks an absent numeric value, so a stored -1 cannot be told apart from a missing key.
    const val DEFAULT_INT = -1
    const val DEFAULT_LONG = -1L
    const val DEFAULT_STRING = ""

    /**
     * Return a Boolean value if it's stored in SharedPreferences, otherwise default value.
     *
     * @param key          SharedPreferences key
     * @param defaultValue default value if key does not exist
     *
     * @return Boolean value
     */
    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = DEFAULT_BOOL): Boolean
    {
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * Return a Integer value if it's stored in SharedPreferences, otherwise default value.
     *
     * @param key          SharedPreferences key
     * @param defaultValue default value if key does not exist
     *
     * @return Integer value
     */
    @JvmStatic
    @JvmOverloads
    fun getInteger(key: String, defaultValue: Int = DEFAULT_INT): Int
    {
        return preferences.getInt(key, defaultValue)
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = DEFAULT_LONG): Long
    {
        return preferences.getLong(key, defaultValue)
    }

    /**
     * Return a String value if it's stored in SharedPreferences, otherwise default value.
     *
     * @param key          SharedPreferences key
     * @param defaultValue default value if key does not exist
     *
     * @return String value
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = DEFAULT_STRING): String
    {
        // The platform getter is nullable, so null falls back to the default.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * Return a String Set value if it's stored in SharedPreferences, otherwise default value.
     *
     * @param key        SharedPreferences key
     * @param defaultSet default value if key does not exist
     *
     * @return String Set value
     */
    @JvmStatic
    fun getStringSet(key: String, defaultSet: HashSet<String>): Set<String>
    {
        // The returned set must not be modified. Callers that need to change it copy it first.
        return preferences.getStringSet(key, defaultSet) ?: defaultSet
    }

    /**
     * States if the key is found in the SharedPreferences.
     *
     * @param key SharedPreferences key
     *
     * @return True if found
     */
    @JvmStatic
    operator fun contains(key: String): Boolean
    {
        return preferences.contains(key)
    }

    /**
     * Removes keys and key prefixes that are no longer used.
     */
    @JvmStatic
    fun deprecateUnusedFields()
    {
        removeValue("pref_bug_reporters")

        removeValue("pref_bug_email")

        removeWithPrefix("pref_sent_gcm_token_")

        removeValue("pref_user_data_v3")

        removeWithPrefix("pref_sent_fcm_token_")

        removeWithPrefix("pref_cached_feed")
        removeWithPrefix("pref_cached_feed_timestamp")

        removeWithPrefix("pref_feed_cache")
    }

    /**
     * Returns all keys stored in SharedPreferences.
     *
     * @return All registered SharedPreferences keys
     */
    @JvmStatic
    val allKeys: ArrayList<String>
        get() = ArrayList(preferences.all.keys)

    /**
     * Returns a Long id value if it's stored in SharedPreferences, otherwise -1L. This will also
     * attempt to upgrade Integer ids to Long ids, and remove the Integer ids.
     *
     * @param key SharedPreferences key
     *
     * @return Long id
     */
    @JvmStatic
    fun getId(key: String): Long
    {
        try
        {
            // getLong throws ClassCastException when the key holds an Int.
            return preferences.getLong(key, DEFAULT_LONG)
        }
        catch (e: ClassCastException)
        {
            // The Int is rewritten as a Long under the same key, so later calls take the getLong
            // path. A missing key never reaches here and is not written.
            val id = preferences.getInt(key, -1).toLong()
            putLong(key, id)
            return id
        }
    }

    /**
     * Returns a value if it's stored in SharedPreferences, otherwise null.
     *
     * @param key SharedPreferences key
     *
     * @return value
     */
    @JvmStatic
    fun getValue(key: String?): Any?
    {
        // A null or absent key yields null.
        return HackUtil.getOrDefault(preferences.all, key, null)
    }

    @JvmStatic
    fun hasStringSetEntry(key: String, value: String): Boolean
    {
        return getStringSet(key, HashSet()).contains(value)
    }

    /**
     * Overwrite a value with the provided primitive.
     * @param key   SharedPreferences key
     * @param value the value to be set
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean)
    {
        Timber.d("Writing Boolean: [%s] to Key: %s", value, key)
        // apply commits to memory at once and writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putInteger(key: String, value: Int)
    {
        Timber.d("Writing Integer: $value to Key: $key")
        preferences.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putLong(key: String, value: Long)
    {
        Timber.d("Writing Long: $value to Key: $key")
        preferences.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putString(key: String, value: String)
    {
        // Only the first 32 characters of the value are logged.
        Timber.d("Writing String: " + StringUtil.truncateTextWithEllipsis(value, 32) + " to Key: " + key)
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun addStringSetEntry(key: String, value: String)
    {
        // A copy is edited because the set returned by SharedPreferences must not be modified.
        val entries: HashSet<String> = HashSet<String>(getStringSet(key, HashSet<String>()))

        removeValue(key) // cleanup

        entries.add(value)
        preferences.edit().putStringSet(key, entries).apply()
    }

    /**
     * Remove a value from SharedPreferences.
     *
     * @param key SharedPreferences key
     */
    @JvmStatic
    fun removeValue(key: String)
    {
        // A missing key is a silent no-op.
        if (contains(key))
        {
            Timber.d("Removing Key: $key")
            preferences.edit().remove(key).apply()
        }
    }

    /**
     * Remove a value from SharedPreferences that begins with this prefix.
     *
     * @param prefix SharedPreferences key prefix
     */
    @JvmStatic
    fun removeWithPrefix(prefix: String)
    {
        // Loops over a snapshot list, so each removal does not alter the collection being
        // iterated.
        for (key in allKeys)
        {
            if (key.startsWith(prefix))
            {
                removeValue(key)
            }
        }
    }

    // Created on first access from the application context, using the default preferences file.
    private val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(TechDebt.getContext()) }
}
