/*
 * Builds one object on demand for the option menu component, with the kind chosen by the integer
 * view type. Type 0 gives the menu's view binding, 1 to 4 give loaded animations, and every other
 * type gives a new menu item view. The result is typed Any, so callers must cast it to the type
 * that matches the view type they passed.
 */
package app.composer.toolbar

import android.view.animation.AnimationUtils
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuItemView

class OptionMenuViewFactory(val component: ComposerToolbarOptionMenuComponent, val viewType: Int) : () -> Any {
    override fun invoke(): Any {
        return when (viewType) {
            0 -> {
                // The binding is made over the component's existing root view, not a newly
                // inflated one.
                ComponentComposerToolbarOptionMenuBinding.bind(component.rootView)
            }

            1 -> {
                AnimationUtils.loadAnimation(component.viewContext, 2130772022)
            }

            2 -> {
                AnimationUtils.loadAnimation(component.viewContext, 2130772025)
            }

            3 -> {
                AnimationUtils.loadAnimation(component.viewContext, 2130772023)
            }

            4 -> {
                AnimationUtils.loadAnimation(component.viewContext, 2130772026)
            }

            else -> {
                // Every call creates a fresh item view, with the right icon hidden so that only
                // the left icon appears beside the text.
                ComposerToolbarOptionMenuItemView(component.viewContext).apply {
                    itemText = MNString.fromStringRes(2131954310).get(component.viewContext)
                    leftIconId = 2131232132
                    isLeftIconVisible = true
                    isRightIconVisible = false

                    setOnClickListener(androidx.media3.ui.f(component, 23))
                }
            }
        }
    }
}
