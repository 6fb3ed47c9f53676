/*
 * Runs one of two checklist-item callbacks, chosen by kind. Kind 0 paints an IconView for the
 * item's checked state, and any other kind asks the item to flip its progress, then runs the given
 * action.
 */
package checklist

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.views.IconView

class ChecklistItemActions(
  private val component: ChecklistItemComponent<*, *>,
  private val kind: Int
) : (Any?) -> Unit {
  override fun invoke(input: Any?) {
    when (kind) {
      0 -> {
        // Shows the icon and tint that match the checked state
        val view = input as IconView
        // Checked maps to index 1 and unchecked to 0, so both arrays need at least two entries.
        val checked = if ((component.model as ChecklistItemModel<*>).checked) 1 else 0
        view.setImageResource(component.iconResIds[checked])
        view.paintColor(component.checkBoxUnselectedColors[checked].get(view))
      }

      else -> {
        val action = input as MNAction
        val skip = Network.current().welcomeChecklist.isComplete()
        // Once the welcome checklist is complete, the click does nothing and the action never
        // runs.
        if (skip) return

        val model = component.model as ChecklistItemModel<*>
        // Requests the opposite of the current checked state. Both callbacks run the same action.
        model.item.updateProgress(
          component,
          !model.checked,
          { action.run() },
          { action.run() }
        )
      }
    }
  }
}
