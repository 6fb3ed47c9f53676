/*
 * Handles text-token changes for two kinds of editor, and enables a search view's status bar
 * spacer when there is a top inset. onQueryReceived stores the token on the target's draft, then
 * uses the token's prefix to choose mentions, hashtags or neither. The composer bar path clears
 * its handler and posts a suggestions runner after a delay. The composer path sets visibility
 * directly and notifies model callbacks. The mode passed at construction decides which cast of
 * target is used, so the target must match that mode.
 */
package app.composer.query

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.search.SearchView
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.models.utils.StringUtil

/**
 * A class to receive the suggestions query of a composer (mode 1) or a composer bar (other modes),
 * and to apply window insets to a search view.
 */
class SuggestionsQueryReceiver(
    val target: Any,
    val mode: Int
) : OnApplyWindowInsetsListener, QueryTokenReceiver {

    // apply window insets to the search view
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        (target as SearchView).setStatusBarSpacerEnabled(compat.getInsets(WindowInsetsCompat.Type.systemBars()).top > 0)
        // The insets are returned unchanged, so this listener consumes none of them.
        return compat
    }

    // whenever a query token is received
    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // Any mode other than 1 treats target as a ComposerBarComponent; a target of another type
        // throws ClassCastException at the cast.
        if (mode != 1) {
            val comp = target as ComposerBarComponent
            // get references
            val model = comp.model
            val handler = comp.suggestionsHandler
            // assign query token
            model.draft.suggestionsQuery = queryToken
            // handle search suggestions
            val token = model.draft.suggestionsQuery.tokenString
            // The mention check compares the token's prefix with a string resource rather than a
            // fixed character.
            if (token.startsWith(comp.resolveString(R.string.mentions_tag))) {
                comp.setSuggestionsVisible(true)
                // clear the current adapter
                comp.binding.suggestionsRecycler.adapter = null
                // schedule the suggestions runner after a fixed delay
                handler.removeCallbacksAndMessages(null)
                // Clearing every pending message first means rapid typing leaves only one runner
                // queued, which fires 300 ms after the latest token.
                handler.postDelayed(comp.suggestionsRunner, 300)
            } else {
                val str = model.draft.suggestionsQuery.tokenString
                // Hashtag suggestions need both a leading '#' and model support; otherwise the
                // suggestions are hidden.
                if (str.startsWith("#") && model.supportHashtags) {
                    comp.trackHashtagEvent(null)
                    // show keywords suggestions
                    val matcher = StringUtil.getHashtagsMatcher(model.draft.suggestionsQuery.tokenString)
                    // The match is a substring of the token, so equal lengths mean the whole token
                    // matched; for example "#cats" gives 5 - 5 = 0 and the flag is true.
                    val flag = matcher.find() &&
                            queryToken.tokenString.length - matcher.group().length == 0
                    // A bare "#" also counts as a full hashtag, even when the matcher finds
                    // nothing in it.
                    comp.updateSuggestions(model.draft.suggestionsQuery.tokenString == "#" || flag)
                    // clear the current adapter
                    comp.binding.suggestionsRecycler.adapter = null
                    // schedule the suggestions runner after a delay depending on the keywords
                    handler.removeCallbacksAndMessages(null)
                    // Here the delay comes from the query's keywords instead of the fixed 300 ms
                    // used for mentions.
                    handler.postDelayed(comp.suggestionsRunner, SuggestionsUtil.getDuration(model.draft.suggestionsQuery.keywords))
                } else {
                    // Without a mention or hashtag prefix, no runner is posted, but runners
                    // already queued are not removed.
                    comp.setSuggestionsVisible(false)
                    comp.updateSuggestions(false)
                }
            }
        } else {
            // Mode 1 drives a ComposerComponent and reads the token flags from its model.
            val comp = target as ComposerComponent
            // submit query token to model
            comp.model.draftPost.suggestionsQuery = queryToken
            // tags suggestions
            if (comp.model.isQueryTokenAtMention) {
                (comp.model as ComposerComponentModel).onToggleMentions?.accept(true)
                comp.model.onTextEdited?.run()
            } else if (comp.model.isQueryTokenHashtag) {
                val matcher = StringUtil.getHashtagsMatcher(
                    comp.model.draftPost.suggestionsQuery.tokenString
                )
                if (comp.model.draftPost.suggestionsQuery.tokenString == "#") {
                    // The analytics event is sent only while hashtagsToggled is false.
                    if (!comp.model.hashtagsToggled) {
                        LegacyAnalytics.sendEvent(
                            "open hashtags_list",
                            "open",
                            "hashtag_dropdown",
                            comp.model.analyticsContext.screenName)
                    }
                    comp.setHashtagsVisible(true)
                } else if (matcher.find()) {
                    // This has the same whole-token test as the composer bar path.
                    val flag1 = matcher.group().length ==
                            comp.model.draftPost.suggestionsQuery.tokenString.length
                    var flag2: Boolean
                    if (comp.binding.contentEditText.text == null) {
                        flag2 = false
                    } else {
                        flag2 = false
                        val index = comp.binding.contentEditText.selectionStart
                        // The bounds check skips a selectionStart of 0 or less, and one past the
                        // end of the text, before indexing the previous character.
                        if (index > 0 && index <= comp.binding.contentEditText.text!!.length) {
                            val prevChar = comp.binding.contentEditText.text!![index - 1]
                            // For example, the text "#tag " with the cursor at 5 has a space
                            // before the cursor, so flag2 becomes true and the list is hidden.
                            if (prevChar == '\n' || prevChar == ' ') flag2 = true
                        }
                    }
                    comp.setHashtagsVisible(flag1 && !flag2)
                } else {
                    comp.setHashtagsVisible(false)
                }
                // onTextEdited runs after every hashtag outcome, including the hidden case.
                comp.model.onTextEdited?.run()
            } else {
                // Neither mention nor hashtag: the toggle state is reset and both callbacks
                // receive false.
                comp.model.hashtagsToggled = false
                (comp.model as ComposerComponentModel).onToggleMentions?.accept(false)
                (comp.model as ComposerComponentModel).onToggleHashtags?.accept(false)
            }
        }

        // An empty list is always returned; suggestions appear only through the component calls
        // above.
        return ArrayList()
    }
}
