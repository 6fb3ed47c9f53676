/*
 * Draws one membership status step: a progress ring whose fill and colour follow the step state,
 * an error badge, a title, an optional subtitle and an active dot. Every colour comes from the
 * style that the step model picks for its state, resolved against the current network's theme.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalMembershipStatusStepComponent(model: ExternalMembershipStatusStepModel) : BaseComponent<ExternalMembershipStatusStepComponent, ExternalMembershipStatusStepModel>(model) {
    /**
     * The binding is created lazily from rootView, so it must not be touched before the layout
     * exists; onPopulateView is its first use.
     */
    private val binding by lazy { ComponentMembershipStatusStepBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) { }
    override fun getLayoutResource() = R.layout.component_membership_status_step

    override fun onPopulateView() {
        with(binding) {
            with(status) {
                // Half-filled while the step is in progress
                progress = if (model.state.isComplete || !model.state.hasStarted) {
                    // Finished and unstarted steps both show a full ring, and only the style
                    // colour tells them apart. A step that has started but is not complete gets
                    // 50.
                    100
                } else {
                    50
                }

                setIndicatorColor(
                    model.componentStyle
                        .computeProgressIndicatorColor(Network.current().theme)
                        .get(status)
                )
            }

            // The badge and its backing image share the isError condition, so they show and hide
            // together.
            binding.exclaim.toggleVisibilityWithAction(model.state.isError, {
                exclaim.setImageResource(
                    if (model.state == ExternalMembershipStatusStepState.ERROR) {
                        R.drawable.icn_white_exclamation_point
                    } else {
                        R.drawable.icn_yellow_circle_with_exclamation_point
                    }
                )

                exclaim.setColorFilter(
                    model.componentStyle
                        .computeProgressIndicatorColor(Network.current().theme)
                        .get(exclaim)
                )
            })

            binding.exclaimBack.toggleVisibilityWithAction(model.state.isError, {
                exclaimBack.setColorFilter(
                    model.componentStyle
                        .computeProgressIndicatorColor(Network.current().theme)
                        .get(exclaimBack)
                )
            })

            title.apply {
                setText(model.title)
                // The text appearance is applied before the colour because setTextAppearance can
                // set a text colour of its own, which would otherwise replace the style's title
                // colour.
                setTextAppearance(model.componentStyle.textStyleResId)
                setTextColor(model.componentStyle.computeTitleColor(Network.current().theme))
            }

            // The subtitle view is shown only when model.subtitle is not blank.
            subtitle.toggleVisibilityWithAction(model.subtitle.isNotBlank(), {
                subtitle.setText(model.subtitle)
            })

            // The dot appears only on a step whose state is active.
            dot.toggleVisibilityWithAction(model.state.isActive, {
                dot.setColorFilter(
                    model.componentStyle
                        .computeProgressIndicatorColor(Network.current().theme)
                        .get(dot)
                )
            })
        }
    }

    override fun onRenderLayout() { }

    companion object
}
