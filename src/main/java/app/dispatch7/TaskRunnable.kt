/*
 * Runs one of several deferred actions as a Runnable, with target and value read differently for
 * each mode. Mode 3 smooth-scrolls a post detail list to a position. Mode 5 refreshes the
 * composer's suggestion panel from its current toggles and draft text. Mode 7 passes value to a
 * font callback as its failure reason.
 */
package app.dispatch7

import androidx.core.content.res.ResourcesCompat
import com.syrino.android.extensions.removeLastWord
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.models.utils.HtmlUtil

// Runs one of several deferred actions on [target], chosen by [mode].
public class TaskRunnable(val target: Any, val value: Int, val mode: Int) : Runnable {

   /**
    * Callers pass only a fragment and a position, and mode is fixed at 3.
    */
   constructor(fragment: LegacyPostDetailFragment, position: Int) : this(fragment, position, 3)

   override fun run() {
      when (mode) {
         // cases 0, 1, 2, 4, 6 and the else's flush callback: library-internal bodies, never constructed by the app
         3 -> {
            val position = value
            val fragment = target as LegacyPostDetailFragment
            // Negative positions and positions at or past itemCount are ignored, e.g. with 5 items
            // position 5 does nothing, because valid positions are 0 to 4.
            if (position >= 0) {
               // Only scroll to positions the adapter actually holds
               if (position < fragment.recyclerAdapter.itemCount) {
                  fragment.recyclerComponent.recycler.smoothScrollToPosition(position)
               }
            }
         }
         5 -> {
            val toolbar = target as ComposerToolbarComponent
            val cursorPosition = value
            // The panel shows when either toggle is on, and hashtags win when both are on.
            toolbar.showSuggestions(toolbar.model.hashtagsToggled || toolbar.model.mentionsToggled)
            if (toolbar.model.hashtagsToggled) {
               val keywords = (toolbar.model as ComposerToolbarComponentModel).draftPost.suggestionsQuery.keywords
               toolbar.binding.suggestionsRecycler.adapter = toolbar.hashtagAdapter
               toolbar.toggleHashtags(true)
               // Break tags become newlines before the content's length is compared with the
               // cursor position.
               val content = HtmlUtil.replaceBreakWithNewline((toolbar.model as ComposerToolbarComponentModel).draftPost.content)
               // The second argument counts the characters after the cursor, clamped so it is
               // never negative, e.g. length 20 with cursor 12 gives 8, and cursor 30 gives 0.
               toolbar.hashtagAdapter.beginSearch(
                  keywords,
                  content.removeLastWord(content.length - cursorPosition.coerceAtMost(content.length))
               )
            } else if (toolbar.model.mentionsToggled) {
               val keywords = (toolbar.model as ComposerToolbarComponentModel).draftPost.suggestionsQuery.keywords
               toolbar.binding.suggestionsRecycler.adapter = toolbar.mentionAdapter
               // The mention search gets only the keywords, not the draft text.
               toolbar.mentionAdapter.beginSearch(keywords)
               toolbar.toggleMentions(true)
            }
         }
         7 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
         else -> {
            // Every mode outside 3, 5 and 7 does nothing.
         }
      }
   }
}
