/*
 * Shows one editable poll choice row. onInitializeLayout sets up the text input once: keyboard
 * behaviour, the edit listener and a state-dependent border. onPopulateView then refills the input
 * from the model's choice each time the row is bound.
 */
package com.syrino.android.features.content.polls.components

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.dispatch16.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollChoiceComponent(model: PollChoiceModel) :
    BaseComponent<PollChoiceComponent, PollChoiceModel>(model) {
  private val binding by AutoComponentViewBinding(this) { ComponentPollChoiceBinding.bind(it) }

  override fun getLayoutResource() = R.layout.component_poll_choice

  override fun onInitializeLayout(view: View) {
    binding.choiceInput.apply {
      // The on-screen keyboard opens on focus only when no hardware keyboard is attached.
      showSoftInputOnFocus = !AppUtil.isHardwareKeyboardPresent()
      // Each edit is stored in the row's choice before the change is signalled.
      addAfterTextChangedWatcher(DispatchConsumer(this@PollChoiceComponent, 5))
      // If the input's background is not a GradientDrawable, bg is null and no border stroke is
      // applied.
      val bg = background as? GradientDrawable
      // The stroke colour follows the input's state: enabled and unfocused uses the muted icon
      // colour, while enabled and focused uses the current network theme's button colour.
      bg?.setStroke(
          resolveDimen(R.dimen.border_weight_small),
          ColorStateList(
              arrayOf(
                  intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_focused),
                  intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused)),
              intArrayOf(
                  MNColor.iconMutedColor.get(view),
                  Network.current().theme.buttonColor.get(view))
          )
      )
    }
  }

  override fun onPopulateView() {
    binding.choiceInput.apply {
      // The length cap is read from AppConfig on every populate, before the stored text is set.
      setMaxLength(AppConfig.getMaximumChoiceTextLength())
      setText(model.choice.text)
    }
  }

  /**
   * Everything is drawn in populate, so rendering has nothing to add.
   */
  override fun onRenderLayout() = Unit
}
