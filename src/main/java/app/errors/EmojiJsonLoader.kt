/*
 * Loads the bundled emojis.json asset and parses it with Gson into a list of Emoji. It stores that
 * list, plus a map grouped by each emoji's group, in UnicodeEmojiService's shared state.
 * isInitialized is set only after both are stored, so a failed load leaves it false and the next
 * call tries again. The call returns true when the data is already or newly loaded, and false
 * after a logged read or parse error.
 */
package app.errors

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.services.UnicodeEmojiService
import text.MessageFormatter
import timber.log.Timber
import java.io.IOException

class EmojiJsonLoader(val context: Context) {
    suspend fun load(): Boolean {
        if (UnicodeEmojiService.isInitialized) return true

        return try {
            val assetManager = context.assets
            val inputStream = assetManager.open("emojis.json")
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            val gson = Gson()
            val type = object : TypeToken<List<Emoji>>() {}.type
            val emojis: List<Emoji> = gson.fromJson(jsonString, type)

            UnicodeEmojiService.emojiList = emojis

            // A linked map keeps groups in order of first appearance in the file; emojis in groups
            // A, B, A yield keys A then B.
            val grouped = linkedMapOf<String, MutableList<Emoji>>()
            for (emoji in emojis) {
                grouped.getOrPut(emoji.group) { mutableListOf() }.add(emoji)
            }
            UnicodeEmojiService.emojisByGroup = grouped

            UnicodeEmojiService.isInitialized = true
            Timber.d(
                String.format(
                    "UnicodeEmojiService: Successfully initialized with %d emojis.",
                    UnicodeEmojiService.emojiList.size
                )
            )
            true
        } catch (e: IOException) {
            Timber.e(e, MessageFormatter.concat("UnicodeEmojiService: Error reading emojis.json from assets: ", e.message))
            false
        } catch (e: Exception) {
            Timber.e(e, MessageFormatter.concat("UnicodeEmojiService: Error parsing emojis.json: ", e.message))
            false
        }
    }
}
