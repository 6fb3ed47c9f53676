package app.compose.lambda

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/**
 * Semantics of a tappable navigation drawer section: it is announced as a button. The kind only
 * records which section (27, 28 and 29 are the drawer's fixed sections).
 */
class DrawerSemanticsBlock(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
    }
}
