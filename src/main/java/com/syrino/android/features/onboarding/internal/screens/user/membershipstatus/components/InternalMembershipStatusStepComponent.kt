/*
 * Draws one membership step: a progress ring, an error badge in two layers, a title, an optional
 * subtitle and an active dot, all coloured by the style the step model picks from its state. Each
 * colour is resolved against the current network theme when the view is populated, so a theme
 * change shows only after the next populate.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalMembershipStatusStepComponent(
  model: InternalMembershipStatusStepModel,
) : BaseComponent<InternalMembershipStatusStepComponent, InternalMembershipStatusStepModel>(model) {
  /**
   * Bound on first use, which is in onPopulateView, against the already inflated rootView.
   */
  private val binding by lazy { ComponentMembershipStatusStepBinding.bind(rootView) }

  override fun getLayoutResource() = R.layout.component_membership_status_step
  override fun onInitializeLayout(view: View) {}
  override fun onRenderLayout() {}

  override fun onPopulateView() {
    binding.status.apply {
      // Finished and not-yet-started steps both draw a full ring, so only an in-progress step
      // shows half (50); an unstarted step's full ring takes the muted style colour, the same
      // colour used for the track below.
      setProgress(if (model.state.isComplete() || !model.state.hasStarted) 100 else 50)

      val componentStyle = model.componentStyle
      setIndicatorColor(componentStyle.computeProgressIndicatorColor(Network.current().theme).get(this))
      setTrackColor(MNColor.iconMutedColor.get(this))
    }

    // Both exclaim layers appear only for error steps; the front takes the style's indicator
    // colour and the back its progress indicator colour, and under the error style both of these
    // are the warning icon colour.
    binding.exclaim.toggleVisibilityWithAction(
      model.state.isError(),
      {
        binding.exclaim.backgroundTintList = ColorStateList.valueOf(
          model.componentStyle.computeIndicatorColor(Network.current().theme).get(binding.exclaim)
        )
      }
    )

    binding.exclaimBack.toggleVisibilityWithAction(
      model.state.isError(),
      {
        binding.exclaimBack.backgroundTintList = ColorStateList.valueOf(
          model.componentStyle.computeProgressIndicatorColor(Network.current().theme).get(binding.exclaimBack)
        )
      }
    )

    binding.title.apply {
      setText(model.title)
      setTextAppearance(model.componentStyle.textStyleResId)
      setTextColor(model.componentStyle.computeTitleColor(Network.current().theme))
    }

    // A blank subtitle hides the view rather than leaving an empty line of text.
    binding.subtitle.toggleVisibilityWithAction(
      model.subtitle.isNotBlank(),
      {
        binding.subtitle.setText(model.subtitle)
        binding.subtitle.setTextColor(model.componentStyle.computeSubtitleColor(Network.current().theme))
      }
    )

    // The dot appears only for the active step and is tinted with the style's progress text
    // colour.
    binding.dot.toggleVisibilityWithAction(
      model.state.isActive(),
      {
        binding.dot.backgroundTintList = ColorStateList.valueOf(
          model.componentStyle.computeProgressTextColor(Network.current().theme).get(binding.dot)
        )
      }
    )
  }

  companion object
}
