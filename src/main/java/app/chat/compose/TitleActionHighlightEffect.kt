package app.chat.compose

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of the title action's highlight: the highlight was seeded from [active] on first
 * composition, and this carries every later value of [active] into [isHighlighted]. [onClick] is
 * only a key of the remembered effect; [completion] is the suspend lambda's completion (null).
 */
class TitleActionHighlightEffect(
    private val active: Boolean,
    private val onClick: () -> Unit,
    private val isHighlighted: MutableState<Boolean>,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isHighlighted.value = active
    }
}
