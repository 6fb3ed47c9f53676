package app.leaderboard.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.syrino.android.features.leaderboard.models.GiftLeaderboard

import timber.log.Timber

/**
 * Finds the target user in the leaderboard and scrolls to them.
 *
 * When [scrollToTop] is true and the user is among the first three entries,
 * animates to position 0. Otherwise scrolls to the item position computed from
 * [baseOffset], [itemSpacing] and [rowHeight].
 *
 * After the scroll settles, highlights the row via [highlightAnimatable]
 * and then calls [onNotFound].
 */
class ScrollToUserEffect(
    private val userId: Long?,
    private val leaderboard: GiftLeaderboard,
    private val onNotFound: () -> Unit,
    private val scrollToTop: Boolean,
    private val listState: LazyListState,
    private val baseOffset: Float,
    private val itemSpacing: Float,
    private val rowHeight: Float,
    private val highlightState: MutableState<Long?>,
    private val highlightAnimatable: Animatable<Float, AnimationVector1D>,
) {

    suspend fun scroll() {
        // A null userId returns without scrolling and without calling onNotFound.
        val targetUserId = userId ?: return
        val index = leaderboard.entries.indexOfFirst {
            it.person.id == targetUserId
        }

        // indexOfFirst returns -1 when the user is absent, including when entries is empty.
        if (index < 0) {
            Timber.d("Scroll target user %d not found in leaderboard (giftId=%d)", targetUserId, leaderboard.giftId)
            onNotFound()
            return
        }

        val hasItems = leaderboard.entries.isNotEmpty()
        val podiumOffset = 3

        if (scrollToTop && index < podiumOffset) {
            // The user is among the first entries: scroll to the top of the list.
            listState.animateScrollToItem(0, 0)
        } else {
            // Scroll to the user's row, offset by the rows above it.
            val scrollIndex = if (scrollToTop && hasItems) 2 else 1
            // Example: scrollToTop with index 5 gives podiumIndex 2. With itemSpacing 8,
            // baseOffset 16 and rowHeight 56, alreadyScrolled is 8*2+16 = 32 and scrollOffset is
            // 56*2+32 = 144, at scrollIndex 2.
            val podiumIndex = if (scrollToTop) index - podiumOffset else index
            var scrollOffset = 0
            // For podiumIndex 0 or below, the offset stays 0 and the list stops at the top of
            // scrollIndex.
            if (podiumIndex > 0) {
                val alreadyScrolled = itemSpacing * podiumIndex + baseOffset
                scrollOffset = (rowHeight * podiumIndex + alreadyScrolled).toInt()
            }
            listState.animateScrollToItem(scrollIndex, scrollOffset)
        }

        // Flash the row to draw the user's attention.
        highlightState.value = targetUserId
        // Suspends for the full 2 s, rising to 1 over the first second and falling back to 0 over
        // the next. highlightState is cleared only after that.
        highlightAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = keyframes {
                durationMillis = 2 * 1000
                1f at 1 * 1000
                0f at 2 * 1000
            },
        )
        highlightState.value = null
        onNotFound()
    }
}
