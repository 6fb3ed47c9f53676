package ui.semantics.nav

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

// Tags the link navigation item so UI tests can find it
object LinkNavTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // UI tests look the item up by this exact string; changing it breaks them.
        receiver.testTag = "Link Navigation Item"
    }
}
