/*
 * Supplies either a SharedPreferences handle opened in mode 0 (Context.MODE_PRIVATE) or a new
 * mutable list of recent emojis parsed from the provider's stored preferences.
 */
package app.errors

import com.syrino.android.features.reactions.services.AppRecentEmojiProvider

// kind 0 opens the preferences file, any other kind reads the stored recent emojis
class RecentEmojiSupplier(
    val provider: AppRecentEmojiProvider,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> provider.context.getSharedPreferences("com.syrino.android.app_recent_emoji_preferences", 0)
            else -> {
                // Read from SharedPreferences
                val saved = provider.preferences.value.getString("pref_key_app_recent_emoji", null)
                // The stored value is a comma-separated string: "a,,b" gives [a, b], and a missing
                // or empty value gives an empty list.
                val fromPrefs = if (!saved.isNullOrEmpty()) {
                    saved.split(",").filter { it.isNotEmpty() }.toMutableList()
                } else {
                    mutableListOf()
                }
                fromPrefs
            }
        }
    }
}
