/*
 * Renders the onboarding header from its model: a stacked avatar plus up to three title lines.
 * onPopulateView applies a fixed avatar style (medium, circular, square shapes) and then fills the
 * avatar from either URLs or a drawable resource. Each title's visibility follows whether the
 * model's text for it is non-blank. The layout and render hooks do nothing, so all view work
 * happens during populate.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class ExternalOnboardingHeaderComponent(model: ExternalOnboardingHeaderModel)
: BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel>(model)
{
    override fun getLayoutResource() = R.layout.component_external_onboarding_header

    private val binding: ComponentExternalOnboardingHeaderBinding
            by AutoComponentViewBinding(this, ComponentExternalOnboardingHeaderBinding::bind)

    /**
     * Hides the avatar and all three title views, for example to blank the header before content
     * is known.
     */
    fun invisible()
    {
        listOf(binding.avatar, binding.superTitleTextview, binding.subTitleTextview, binding.secondaryTitleTextview)
            .forEach { it.invisible() }
    }

    override fun onInitializeLayout(containerView: View)
    {
        // Nothing to do...
    }

    override fun onPopulateView()
    {
        binding.avatar.let {
            // Set from the URL count, so the count stays 0 when the drawable fallback is used.
            it.originalAvatarCount = model.getAvatarCount()
            it.spacing = StackedAvatarSpacing.MEDIUM
            it.layout = StackedAvatarLayout.CIRCULAR
            it.size = StackedAvatarSize.MEDIUM
            it.shape = SingleAvatarShape.SQUARE

            // URLs take precedence. With an empty list, for example after setAvatars(emptyList()),
            // the view falls back to model.avatarResId.
            if (model.getHasAvatarUrl())
            {
                it.setAvatarUrls(model.getAvatarUrls(), StackedAvatarBorderStyle.BACKGROUND)
            }
            else
            {
                it.setAvatarRes(model.avatarResId)
            }
        }

        // toggleVisibilityWithAction pairs each title's visibility with a lambda that sets its
        // text, so a blank model string keeps that line out of view.
        binding.superTitleTextview.toggleVisibilityWithAction(model.hasSuperTitleText(), { binding.superTitleTextview.setText(model.superTitle) })
        binding.subTitleTextview.toggleVisibilityWithAction(model.hasSubTitleText(), { binding.subTitleTextview.setText(model.subTitle) })
        binding.secondaryTitleTextview.toggleVisibilityWithAction(model.hasSecondaryTitleText() && model.hasSecondaryTitleText(), { binding.secondaryTitleTextview.setText(model.secondaryTitle) })
    }

    override fun onRenderLayout()
    {
        // Nothing to do...
    }
}
