package app.compose.lambdas8

import androidx.compose.animation.core.Animatable

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that animates a predictive-back progress value back to 0; it suspends until the
 * animation ends or is interrupted.
 */
class AnimatableLaunchAction(private val animatable: Animatable<*, *>) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        (animatable as Animatable<Float, *>).animateTo(0f)
    }
}
