/*
 * Builds the buttons of a small dialog in one of two layouts, fixed by which constructor is
 * called. invoke runs inside a composition and emits into the given SmallDialogScope: either plain
 * action rows, or a confirmation title, an optional subtitle and a pair of gutter buttons.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

public class DialogContentPair {
  private val mode: Mode
  private val showSubtitle: Boolean
  private val action: MNAction
  private val secondaryAction: MNAction?

  /**
   * Must pass both an action and secondary action.
   */
  public constructor (showSubtitle: Boolean, action: MNAction, secondaryAction: MNAction?) {
    // Both constructors take the same types and differ only in parameter order; putting the
    // Boolean first selects REMOVABLE_ACTION.
    this.mode = Mode.REMOVABLE_ACTION
    this.showSubtitle = showSubtitle
    this.action = action
    this.secondaryAction = secondaryAction
  }

  /**
   * The secondary action is optional and will only add another action button if showSubtitle is also true.
   */
  public constructor(action: MNAction, showSubtitle: Boolean, secondaryAction: MNAction?) {
    this.mode = Mode.ACTION
    this.showSubtitle = showSubtitle
    this.action = action
    this.secondaryAction = secondaryAction
  }

  @Composable
  fun invoke(scope: SmallDialogScope) {
    when (mode) {
      Mode.ACTION -> {
        // Each button runs its callback and then dismisses the dialog; the labels use raw numeric
        // resource ids.
        scope.Action(MNString.fromStringRes(2131952148)) { action.run(); scope.dismiss() }
        // secondaryAction is a private val, so the null check smart-casts it inside the lambda.
        if (showSubtitle && secondaryAction != null) scope.Action(MNString.fromStringRes(2131952209)) { secondaryAction.run(); scope.dismiss() }
      }

      Mode.REMOVABLE_ACTION -> {
        scope.Title(MNString.fromStringRes(R.string.are_you_sure))
        if (showSubtitle) {
          scope.Subtitle(MNString.fromStringRes(R.string.no_longer_contribute))
        }

        // Unlike ACTION mode, these callbacks do not dismiss the dialog, and a null
        // secondaryAction makes the remove button do nothing.
        scope.GutterActions(
            MNString.fromStringRes(R.string.dont_remove),
            { action.run() },
            MNString.fromStringRes(R.string.remove),
            { secondaryAction?.run() },
            SecondGutterStyle.Warning
        )
      }
    }
  }

  private enum class Mode { ACTION, REMOVABLE_ACTION }
}
