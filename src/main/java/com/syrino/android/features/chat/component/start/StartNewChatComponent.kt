/*
 * A header component whose only work is styling its title with a fixed text appearance and the
 * primary text color. It reads nothing from its model, so onInitializeLayout and onPopulateView
 * are left empty.
 */
package com.syrino.android.features.chat.component.start

import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class StartNewChatComponent(
    model: StartNewChatModel,
) : BaseComponent<StartNewChatComponent, StartNewChatModel>(model) {
    private val b by AutoComponentViewBinding(this) { ComponentStartNewChatBinding.bind(rootView) }

    override fun getLayoutResource() = 2131558599

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() = with(b.titleText) {
        // setTextAppearance can also set a text color, so setTextColor must come after it for the
        // primary color to take effect.
        setTextAppearance(2132017855)
        setTextColor(MNColor.textPrimaryColor)
    }
}
