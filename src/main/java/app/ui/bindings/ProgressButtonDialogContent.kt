/*
 * Fills a small dialog scope for the progress button in two variants. Id 0 adds one action that
 * opens the reset dialog through action lambda 3. Other ids render that dialog's title, subtitle
 * and a confirm action that calls action lambda 4, which runs the reset handler.
 */
package app.ui.bindings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

// Dialog content of the progress button; _id selects the dialog variant.
class ProgressButtonDialogContent(
  private val component: ProgressButtonComponent,
  private val _id: Int
) {
  @Composable
  fun invoke(v: SmallDialogScope) {
    when (_id) {
      0 -> {
        run {
          // Keyed on component, remember keeps the same onClick across recompositions and only
          // builds a new one when the component changes.
          val onClick: () -> Unit = remember(component) {
            { ProgressButtonActionLambda(component, 3).invoke() }
          }
          v.Action(
            MNString.fromStringRes(2131953943),
            onClick,
            style = if (component.model.hasProgress()) ActionStyle.DEFAULT
            else ActionStyle.DISABLED
          )
        }
      }
      else -> {
        // This variant is built by action lambda 3, which passes id 1; its action is never
        // disabled.
        run {
          v.Title(component.model.resetProgressDialogTitle)
          v.Subtitle(component.model.resetProgressDialogMessage)
          val onClick: () -> Unit = remember(component) {
            { ProgressButtonActionLambda(component, 4).invoke() }
          }
          v.Action(
            MNString.fromStringRes(2131953943),
            onClick
          )
        }
      }
    }
  }
}
