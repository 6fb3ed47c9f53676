/*
 * Fills the views of a navigation button from its component's model. Id 0 shows or hides the
 * avatars, left icon and indicator according to model flags and hands each a new lambda with id 4,
 * 5 or 6. Every other id casts its argument to one view type and copies model values into it.
 */
package app.ui.bindings

import android.widget.ImageView
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.ui.views.StackedAvatarView

// Binds one part of the navigation button; _id selects which view is updated.
class NavigationButtonBindingLambda(
  private val component: NavigationButtonComponent,
  private val _id: Int
) : (Any) -> Unit {
  /**
   * For id 0 the argument is ignored; every other id casts v to a fixed view type, so passing a
   * view of another type throws ClassCastException.
   */
  override fun invoke(v: Any) {
    when (_id) {
      0 -> {
        run {
          // The nested ids must match the views they are paired with: 4 casts to
          // StackedAvatarView, 5 to ImageView and 6 falls to the IndicatorView branch.
          component.binding().avatars.toggleVisibilityWithAction(
            component.model.hasAvatars(),
            NavigationButtonBindingLambda(component, 4)
          )
          component.binding().leftIcon.toggleVisibilityWithAction(
            component.model.showLeftIcon,
            NavigationButtonBindingLambda(component, 5)
          )
          component.binding().indicator.toggleVisibilityWithAction(
            component.model.hasIndicator,
            NavigationButtonBindingLambda(component, 6)
          )
        }
      }
      1 -> {
        run {
          val v = v as CustomTextView
          val model = component.model
          // The subtitle is resolved with the view's own context instead of being read as plain
          // text.
          v.text = model.subtitle.get(v.context)
          v.setMaxLines(model.subtitleMaxLines)
        }
      }
      2 -> {
        run {
          // Ids 2 and 3 both fill a BadgeView; 2 takes the model's badge and 3 takes titleBadge.
          val v = v as BadgeView
          v.setBadgeModel(component.model.badge)
        }
      }
      3 -> {
        run {
          val v = v as BadgeView
          v.setBadgeModel(component.model.titleBadge)
        }
      }
      4 -> {
        run {
          val v = v as StackedAvatarView
          v.setAvatars(component.model.avatars)
        }
      }
      5 -> {
        run {
          val v = v as ImageView
          v.setImageResource(component.model.leftIcon)
        }
      }
      else -> {
        // Reached for id 6 and for any id outside 0 to 5.
        run {
          val v = v as IndicatorView
          v.style = IndicatorView.Style.SQUARE
          v.setThemeContext(component.model.themeContext)
          v.setCount(component.model.indicatorCount)
        }
      }
    }
  }
}
