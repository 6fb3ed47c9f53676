/*
 * Shows or hides the composer's suggestions tray based on a Boolean it receives. Mode 0 handles
 * mentions and any other mode handles hashtags. Both record the cursor position before showing the
 * tray. Hashtags also pass the full draft text with breaks turned into newlines. Hiding is the
 * same in both modes.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.models.utils.HtmlUtil
import java.io.Serializable
import timber.log.Timber

class SuggestionsToggleConsumer(
    val model: ComposerComponentModel,
    val fragment: PostFragment,
    val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        // A null or non-Boolean value fails this cast with a ClassCastException before any mode is
        // handled.
        val show = value as Boolean

        // Only 0 selects mentions; every other mode value falls through to the hashtag branch.
        when (mode) {
            0 -> {
                // Mention toggle callback
                Timber.d("PostFragment: onToggleMentions called with show=$show, query=${model.draftPost.suggestionsQuery.keywords}")
                if (show) {
                    // Record cursor position before showing suggestions
                    val cursorPos = fragment.calculateCursorPosition()
                    // The cursor position is stored even if the tray view model is null and
                    // nothing is shown.
                    fragment.cursorPosition.value = cursorPos

                    // Show the suggestions tray
                    val query = model.draftPost.suggestionsQuery.keywords
                    Timber.d("PostFragment: Calling showMentions with query='$query'")
                    // The keywords come from the draft's current suggestions query; if
                    // suggestionsTrayViewModel is null, no tray appears.
                    fragment.suggestionsTrayViewModel?.showMentions(query)
                } else {
                    Timber.d("PostFragment: Hiding suggestions tray")
                    fragment.suggestionsTrayViewModel?.hide()
                }
            }
            else -> {
                // Hashtag toggle callback
                Timber.d("PostFragment: onToggleHashtags called with show=$show, query=${model.draftPost.suggestionsQuery.keywords}")
                if (show) {
                    // Record cursor position before showing suggestions
                    val cursorPos = fragment.calculateCursorPosition()
                    fragment.cursorPosition.value = cursorPos

                    // Show the suggestions tray with full text context
                    val query = model.draftPost.suggestionsQuery.keywords
                    // Convert <br> tags to newlines
                    val fullText = HtmlUtil.replaceBreakWithNewline(model.draftPost.content)
                    Timber.d("PostFragment: Calling showHashtags with query='$query', fullText length=${fullText.length}")
                    // Hashtags get both the query keywords and the full draft text, whereas
                    // mentions get only the keywords.
                    fragment.suggestionsTrayViewModel?.showHashtags(query, fullText)
                } else {
                    Timber.d("PostFragment: Hiding suggestions tray")
                    fragment.suggestionsTrayViewModel?.hide()
                }
            }
        }
    }
}
