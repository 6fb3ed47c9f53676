/*
 * Reads the first snapshot from the cache's DataStore, copies it to mutable preferences and loads
 * it into the session configs; run suspends until that snapshot exists.
 */
package settings.coroutines

import com.google.firebase.sessions.settings.SettingsCache
import kotlinx.coroutines.flow.first

internal class LoadConfigsAction(val cache: SettingsCache) {

    suspend fun run() {
        val preferences = cache.dataStore.data.first().toPreferences()

        cache.updateSessionConfigs(preferences)
    }
}
