/*
 * A semantics block, usable as a plain function value, that sets one fixed test tag.
 */
package dorbelia

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import kotlin.Unit

object DorbeLiaTestTag : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Global Feature Item"
    }
}
