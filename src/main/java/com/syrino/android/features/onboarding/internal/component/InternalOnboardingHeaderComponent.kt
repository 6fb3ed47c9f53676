/*
 * Renders the onboarding header from an InternalOnboardingHeaderModel: a stacked avatar and up to
 * three title lines. onPopulateView configures the avatar and shows each title only when its text
 * is non-blank. onRenderLayout colors all the titles white, and invisible() hides the whole header
 * at once.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalOnboardingHeaderComponent(
    val model: InternalOnboardingHeaderModel
) : BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model)
{
    val b by AutoComponentViewBinding(this) { ComponentInternalOnboardingHeaderBinding.bind(it) }
    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_header

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onPopulateView()
    {
        b.apply {
            avatar.apply {
                // Spacing, layout and size are fixed here; only the count and the images come from
                // the model.
                originalAvatarCount = model.originalAvatarCount
                spacing = StackedAvatarSpacing.MEDIUM
                layout = StackedAvatarLayout.CIRCULAR
                size = StackedAvatarSize.MEDIUM

                // URLs take precedence. When avatarUrls is empty, the resource id is used instead,
                // which defaults to profile_default.
                if (model.hasAvatarUrl) {
                    setAvatarUrls(model.avatarUrls, StackedAvatarBorderStyle.BACKGROUND)
                } else {
                    setAvatarRes(model.avatarResId)
                }
            }
            // Each title's visibility follows its has*Text check, and the lambda passed with it
            // sets the text, resolved against this component.
            superTitleTextview.toggleVisibilityWithAction(
                model.hasSuperTitleText(),
                { superTitleTextview.text = model.superTitle.get(this@InternalOnboardingHeaderComponent) }
            )
            subTitleTextview.toggleVisibilityWithAction(
                model.hasSubTitleText(),
                { subTitleTextview.text = model.subTitle.get(this@InternalOnboardingHeaderComponent) }
            )
            secondaryTitleTextview.toggleVisibilityWithAction(
                model.hasSecondaryTitleText() && model.hasSecondaryTitleText(),
                { secondaryTitleTextview.text = model.secondaryTitle.get(this@InternalOnboardingHeaderComponent) }
            )
        }
    }

    /**
     * Hides the avatar and all three title views in one call; nothing in this class makes the
     * avatar visible again.
     */
    fun invisible() {
        b.apply {
            listOf(
                avatar,
                superTitleTextview,
                subTitleTextview,
                secondaryTitleTextview
            ).forEach {
                it.invisible()
            }
        }
    }

    override fun onRenderLayout()
    {
        b.apply {
            // The titles are always white here, whatever the theme.
            superTitleTextview.setTextColorRes(R.color.mnWhite)
            subTitleTextview.setTextColorRes(R.color.mnWhite)
            secondaryTitleTextview.setTextColorRes(R.color.mnWhite)
        }
    }
}
