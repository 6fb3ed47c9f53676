/*
 * Adds one lazy-list entry per element of items to a LazyListScope, building the keys, content
 * types and item composables from the same list. Kind 0 uses the selected-members helpers and any
 * other kind uses the date-tile helpers. The instance is itself the (Any) -> Unit block, so the
 * scope arrives untyped and must be cast.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.previews.MixedCallbacks
import app.feed.callbacks.GlobalFeedLambdaDispatcher
import com.syrino.android.features.chat.screens.SelectedMembersContentType
import com.syrino.android.features.chat.screens.SelectedMembersDefaultContentType
import com.syrino.android.features.chat.screens.SelectedMembersItemContent
import com.syrino.android.features.chat.screens.SelectedMembersKey
import com.syrino.android.features.events.components.upcomingevents.DateTileContentType
import com.syrino.android.features.events.components.upcomingevents.DateTileDefaultContentType
import com.syrino.android.features.events.components.upcomingevents.DateTileItemContent
import com.syrino.android.features.events.components.upcomingevents.DateTileKey

class LazyItemsBuilder(
    val items: List<Any>,
    val kind: Int,
    val content: (Any) -> Unit,
) : (Any) -> Unit {
    override fun invoke(scope: Any) {
        when (kind) {
            // The cast throws ClassCastException if this is invoked with anything but a
            // LazyListScope.
            0 -> { scope as LazyListScope
                // count equals items.size, so a list of three elements yields indices 0 to 2.
                // Those indices go to the key, contentType and itemContent objects, and each of
                // them holds the same items list.
                scope.items(
                    count = items.size,
                    key = SelectedMembersKey(MixedCallbacks(18), items),
                    contentType = SelectedMembersContentType(SelectedMembersDefaultContentType, items),
                    itemContent = composableLambdaInstance(802480018, true, SelectedMembersItemContent(items, content))
                        as @Composable LazyItemScope.(Int) -> Unit
                ) }
            else -> { scope as LazyListScope
                // Has the same call shape as kind 0; only the key, content-type and item-content
                // classes differ.
                scope.items(
                    count = items.size,
                    key = DateTileKey(GlobalFeedLambdaDispatcher(21), items),
                    contentType = DateTileContentType(DateTileDefaultContentType, items),
                    itemContent = composableLambdaInstance(802480018, true, DateTileItemContent(items, content))
                        as @Composable LazyItemScope.(Int) -> Unit
                ) }
        }
    }
}
