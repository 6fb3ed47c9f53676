/*
 * Acts as one Function1 that does one of several unrelated jobs over a captured list, picked by
 * the integer mode: key strings for tabs, suggestions and dates, filling a LazyListScope with
 * drawer or link items, setting accessibility actions, membership tests, and reporting a failed
 * channel batch. Both the list and the argument are untyped, and each branch casts them to what it
 * expects. A mode paired with the wrong argument or list therefore throws a ClassCastException or
 * an index error rather than returning a value.
 */
package app.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.unit.dp
import app.realtime.pusher.ChannelBatchRequest
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.composer.components.suggestions.Suggestion
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.dorbelia.dorbeLiaItems
import com.syrino.android.features.drawer.components.links.linkItems
import java.time.ZonedDateTime
import timber.log.Timber

// Applies one of several list-backed functions to its argument, chosen by [mode].
public class ItemLambda(val list: List<Any?>, val mode: Int) : Function1<Any?, Any> {
   @Suppress("UNCHECKED_CAST")
   public override fun invoke(item: Any?): Any {
      // Each branch must yield a non-null Any, so branches that only have side effects end with an
      // explicit Unit.
      return when (mode) {
         // The argument is a list index, and the result is that tab's tabId.
         0 -> (list[item as Int] as BottomNavigationTab).tabId
         // Modes 1 and 2 differ only in the header text, which is added as its own item before the
         // dorbeLia items built from the list.
         1 -> {
            val scope = item as LazyListScope
            scope.item { DrawerText(MNString.fromString("Empty global feature items")) }
            scope.dorbeLiaItems(list as List<Nothing>)
            Unit
         }
         2 -> {
            val scope = item as LazyListScope
            scope.item { DrawerText(MNString.fromString("Global feature items")) }
            scope.dorbeLiaItems(list as List<Nothing>)
            Unit
         }
         // A null argument means the batch finished without error, and then nothing happens.
         3 -> {
            val error = item as Throwable?
            if (error != null) {
               Timber.e(error, "Batch failed to complete: " + list.joinToString() + ", due to " + error)
               // Report failure to every request of the batch
               for (request in list as List<ChannelBatchRequest>) {
                  // Every request in the batch is told it failed with false before the shared
                  // timestamp is cleared.
                  request.callback.invoke(false)
               }
               Timber.d("Resetting timestamp()")
               Realtime.lastBatchTimestamp = 0L
            }
            Unit
         }
         4 -> {
            val scope = item as LazyListScope
            val modifier = Modifier.fillMaxWidth()
            val horizontalPadding = 8.dp
            // The same full-width modifier, with 8 dp padding at start and end, is handed to every
            // link item.
            scope.linkItems(list as List<Nothing>, modifier.padding(start = horizontalPadding, end = horizontalPadding))
            Unit
         }
         5 -> {
            val index = item as Int
            // The index is appended so keys differ by position, e.g. a mention of user 42 at index
            // 2 gives "mention_42_2".
            when (val suggestion = list[index] as Suggestion) {
               is Suggestion.Mention -> "mention_" + suggestion.userId + "_" + index
               is Suggestion.Hashtag -> "hashtag_" + suggestion.tagId + "_" + index
            }
         }
         // The list replaces any custom actions already set on this semantics receiver.
         6 -> {
            (item as SemanticsPropertyReceiver).customActions = list as List<CustomAccessibilityAction>
            Unit
         }
         7 -> list.contains(item)
         // The key has no zero padding, e.g. 5 February 2024 gives "2024-36", so dates on the same
         // calendar day in their own zone share a key.
         8 -> {
            val index = item as Int
            "${(list[index] as ZonedDateTime).year}-${(list[index] as ZonedDateTime).dayOfYear}"
         }
         // Modes 9 and 10 keep a URL-tracking entry only while its URL is still in the list.
         else -> list.contains((item as Map.Entry<*, *>).key)
      }
   }
}
