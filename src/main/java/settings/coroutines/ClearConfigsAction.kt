/*
 * Empties the given mutable preferences and then reloads the cache's session configs from that
 * empty set, so both are cleared together.
 */
package settings.coroutines

import androidx.datastore.preferences.core.MutablePreferences
import com.google.firebase.sessions.settings.SettingsCache

internal class ClearConfigsAction(val cache: SettingsCache) {

    fun run(preferences: MutablePreferences) {
        preferences.clear()

        cache.updateSessionConfigs(preferences)
    }
}
