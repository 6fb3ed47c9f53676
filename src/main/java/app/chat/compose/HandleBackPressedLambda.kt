/*
 * A suspending callable that ignores its scope and delegates to FragmentNavigator's back-press
 * handling.
 */
package app.chat.compose

import com.syrino.android.app.navigation.FragmentNavigator
import kotlinx.coroutines.CoroutineScope

class HandleBackPressedLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FragmentNavigator.handleBackPressed()
    }
}
