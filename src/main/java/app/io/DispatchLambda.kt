/*
 * Routes an integer case index to one of many small behaviours behind a single (Any?) -> Any?
 * function type, so one class can serve as many different callbacks. Each case casts its argument
 * to the type that case expects, then sets a property on it, returns a value derived from it, or
 * returns Unit. The caller must pair each index with an argument of the matching type, because a
 * mismatch fails the cast with ClassCastException. The only state is caseIndex, which is fixed at
 * construction.
 */
package app.io

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import com.apollographql.apollo.api.json.JsonWriter
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.BadgeView
import kotlinx.serialization.KSerializer

/** Shared function object; [caseIndex] selects which behaviour [invoke] runs. */
class DispatchLambda(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * The when is evaluated on every call, so one instance always runs the same case. Any index
     * not listed from 0 to 28 falls through to the else branch, which also casts to Int.
     */
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            val it = value as JsonWriter
            Unit
        } 
        1 -> {
            val it = value as MBFragment
            Unit
        } 
        2 -> {
            val it = value as Feature<*>
            // Returns the converted feature's name, or the empty string when the conversion yields
            // null, so callers always receive a String.
            it.toOwnableSpaceFeature()?.name ?: String.empty() 
        } 
        3 -> {
            val it = value as ConversationListFilter
            Unit
        } 
        4 -> {
            val it = value as ConversationListFilter
            Unit
        } 
        5 -> {
            val it = value as ConversationListFilter
            Unit
        } 
        6 -> {
            val it = value as SemanticsPropertyReceiver
            // Tags the semantics node so UI tests can find this element by tag. The sibling cases
            // below do the same with their own tag strings.
            it.testTag = "Conversation List Item" 
            Unit
        } 
        7 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "Conversation List Item Subtitle" 
            Unit
        } 
        8 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "Conversation List Item Title" 
            Unit
        } 
        9 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "Conversation List Item Activity Indicator" 
            Unit
        } 
        10 -> {
            val it = value as GraphicsLayerScope
            // Offscreen compositing draws the layer's content into a separate buffer before it is
            // composited onto the screen.
            it.compositingStrategy = CompositingStrategy.Offscreen 
            Unit
        } 
        11 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "Comment Text" 
            Unit
        } 
        12 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "Comment Replies Summary" 
            Unit
        } 
        13 -> {
            val it = value as EmojiReactionData
            Unit
        } 
        14 -> {
            val it = value as EmojiReactionData
            Unit
        } 
        15 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "Comment Item" 
            Unit
        } 
        16 -> {
            val it = value as EmojiReactionData
            Unit
        } 
        17 -> {
            val it = value as EmojiReactionData
            Unit
        } 
        18 -> {
            val it = value as Comment
            Unit
        } 
        19 -> {
            val it = value as Comment
            // Returns the comment's id rather than Unit, so callers can use this case as a key
            // selector.
            it.id 
        } 
        20 -> {
            val it = value as Comment
            Unit
        } 
        21 -> {
            val it = value as Comment
            Unit
        } 
        22 -> {
            val it = value as BadgeView
            Unit
        } 
        23 -> {
            val it = value as BadgeView
            // Replaces whatever badge model the view held with a newly created tiny live badge.
            it.setBadgeModel(BadgeModel.createLiveBadge(BadgeSize.TINY, true)) 
            Unit
        } 
        24 -> {
            val it = value as SemanticsPropertyReceiver
            it.testTag = "TriAvatar" 
            Unit
        } 
        25 -> {
            val it = value as GraphicsLayerScope
            it.compositingStrategy = CompositingStrategy.Offscreen 
            Unit
        } 
        26 -> {
            // Uses the list's first element as the element serializer. An empty list makes first()
            // throw NoSuchElementException.
            val it = value as List<*>
            @Suppress("UNCHECKED_CAST")
            SparseArraySerializer(it.first() as KSerializer<Any?>) 
        } 
        27 -> {
            val e = value as Throwable
            // Logs the exception and its stack trace, then returns Unit, so the throwable is
            // reported but not rethrown.
            println("Apollo: unhandled exception") 
            e.printStackTrace() 
            Unit
        } 
        // Case 28 returns the Int unchanged. Every other index returns the Int divided by 2 with
        // truncation toward zero, so 7 gives 3 and -7 gives -3.
        28 -> value as Int
        else -> (value as Int) / 2 
    }
}
