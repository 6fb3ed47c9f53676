// animatable2CallbackOf is internal to Coil.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.image

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable

import coil.util.animatable2CallbackOf

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that registers onStart and onEnd as start and end callbacks for the drawable's
 * animation. The scope argument is unused.
 */
class AnimatedCallbackLambda(
    private val drawable: Drawable,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The drawable must be an AnimatedImageDrawable, which needs API 28 or later, or the cast
     * throws.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        (drawable as AnimatedImageDrawable).registerAnimationCallback(
            animatable2CallbackOf(onStart, onEnd)
        )
    }
}
