package actions

import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * A no-argument success/retry action; [kind] names the call site. 9 (two-factor setup enabled) and
 * 11 (two-factor code accepted) close the full-screen dialog the flow runs in; other kinds (13, the
 * profile preview's retry) do nothing here.
 */
class IndexedAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9, 11 -> FullScreenContainerDialog.forceDismissIfShowing()
            else -> Unit
        }
    }
}
