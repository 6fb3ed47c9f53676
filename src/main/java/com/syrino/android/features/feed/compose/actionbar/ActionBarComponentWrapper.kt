/*
 * Bridges the view-based BaseComponent lifecycle to Compose: the compose view from the inflated
 * layout gets its content only at render time, reading the current action bar model from the
 * wrapper model. Initialisation and population do nothing, so nothing appears until onRenderLayout
 * runs.
 */
package com.syrino.android.features.feed.compose.actionbar

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Hosts [ActionBarComponent] inside a view-based component through a compose view.
 */
class ActionBarComponentWrapper(
  model: ActionBarWrapperModel,
) : BaseComponent<ActionBarComponentWrapper, ActionBarWrapperModel>(model) {
  val b: ComposeViewLayoutBinding by AutoComponentViewBinding(this, ComposeViewLayoutBinding::bind)

  override fun getLayoutResource(): Int = R.layout.compose_view_layout

  override fun onInitializeLayout(view: View) {}

  override fun onPopulateView() {}

  override fun onRenderLayout() {
    b.composeView.setContent {
      ActionBarComponent(model.actionBarModel.value)
    }
  }
}
