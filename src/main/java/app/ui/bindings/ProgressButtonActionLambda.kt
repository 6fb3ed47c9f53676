/*
 * Produces lazy values and click actions for a progress button. Id 0 binds the root view, ids 1
 * and 2 read dimensions, id 3 opens the reset dialog and any other id runs the model's reset
 * handler. Actions return Unit so that every branch fits the Any result.
 */
package app.ui.bindings

import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.dialogs.compose.SmallDialog

// Lazy values and actions of the progress button; _id selects which one is produced.
class ProgressButtonActionLambda(
  private val component: ProgressButtonComponent,
  private val _id: Int
) : Function0<Any> {
  override fun invoke(): Any {
    when (_id) {
      0 -> {
        run {
          return run {
            ComponentProgressButtonBinding.bind(component.rootView)
          }
        }
      }
      1 -> {
        run {
          // Id 1 converts the dimension to Float, while id 2 returns the resolveDimen result
          // unchanged.
          return component.resolveDimen(2131165348).toFloat()
        }
      }
      2 -> {
        run {
          return component.resolveDimen(2131166457)
        }
      }
      3 -> {
        run {
          // Shows the reset progress dialog.
          SmallDialog { ProgressButtonDialogContent(component, 1).invoke(this) }.show()
          return Unit
        }
      }
      else -> {
        run {
          // When no handler is set, nothing runs and Unit is still returned.
          component.model.onResetProgressHandler?.run()
          return Unit
        }
      }
    }
  }
}
