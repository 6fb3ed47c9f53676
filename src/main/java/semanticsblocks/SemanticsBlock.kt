package semanticsblocks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

/** Kind 14: the drawer's decorative divider: hidden from accessibility services. */
class SemanticsBlock(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit
{
    override fun invoke(receiver: SemanticsPropertyReceiver)
    {
        when (kind) {
            14 -> receiver.hideFromAccessibility()
        }
    }
}
