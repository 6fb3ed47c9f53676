/*
 * Writes or removes one key in the given mutable preferences, then reloads the cache's session
 * configs from the changed set so the cache matches what was written.
 */
package settings.coroutines

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.sessions.settings.SettingsCache

internal class SetPreferenceAction(
    val cache: SettingsCache,
    val key: Preferences.Key<Any>,
    val value: Any?
) {

    fun run(preferences: MutablePreferences) {
        // A null value removes the key instead of storing it
        if (value != null) {
            preferences[key] = value
        } else {
            preferences.remove(key)
        }

        // The cache is updated in both branches, so a removal is reflected in the session configs
        // too.
        cache.updateSessionConfigs(preferences)
    }
}
