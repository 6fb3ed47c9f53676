/*
 * The wrapped function's return value is discarded, and selectors 0, 2 to 23 and any value outside
 * 0 to 23 all take the same plain-invocation path.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

// Runs the wrapped function; selector 1 closes the loading dialog first.
class FunctionAction(val action: () -> Any, val selector: Int) : MNAction, Serializable {
	override fun runThrows() {
		when(selector) {
			0 -> action.invoke()
			1 -> {
				// The dialog is closed before the function runs, so the function never starts
				// while the dialog is still open.
				LoadingDialog.close()
				action.invoke()
			}
			2 -> action.invoke()
			3 -> action.invoke()
			4 -> action.invoke()
			5 -> action.invoke()
			6 -> action.invoke()
			7 -> action.invoke()
			8 -> action.invoke()
			9 -> action.invoke()
			10 -> action.invoke()
			11 -> action.invoke()
			12 -> action.invoke()
			13 -> action.invoke()
			14 -> action.invoke()
			15 -> action.invoke()
			16 -> action.invoke()
			17 -> action.invoke()
			18 -> action.invoke()
			19 -> action.invoke()
			20 -> action.invoke()
			21 -> action.invoke()
			22 -> action.invoke()
			23 -> action.invoke()
			else -> action.invoke()
		}
	}
}
