/*
 * Draws the user's ambassador reward status: a circular progress arc toward the next level, the
 * current level's name and badge, and a line of text about the referrals left. Setup fixes the
 * arc's look and the text's size, colors and content once. Each render then picks the icon,
 * chooses between the current-level header and the no-level header, and sizes and fills the arc
 * from RewardStatusModel, whose values are read from the current user.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class RewardStatusComponent(
    model: RewardStatusModel
) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {

    private val b: ComponentRewardStatusBinding by AutoComponentViewBinding(this) {
        ComponentRewardStatusBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_reward_status

    /**
     * The arc's rounding, width and track color are set only here, once per layout.
     */
    override fun onInitializeLayout(view: View) {
        b.nextLevelProgress.apply {
            setRounded(true)
            setProgressWidth(MNDimen.fromDimensionRes(R.dimen.progress_view_width))
            setProgressBackgroundColor(MNColor.fillSecondaryColor)
        }

        b.referralsToNextLevelText.apply {
            setTextSizeRes(R.dimen.text_small)
            setTextIconMarginRes(R.dimen.text_icon_padding)
            // The referral text is taken from the model once here, while the icon beside it is
            // chosen again on every render.
            setText(model.referralsText)
            setColor(MNColor.textPrimaryColor)
            setIconColor(MNColor.iconMutedColor)
        }
    }

    override fun onPopulateView() {
        // no ops
    }

    override fun onRenderLayout() {
        if (model.isClickable) {
            b.referralsToNextLevelText.setIcon(R.drawable.ic_16_chevron_medium)
        } else {
            b.referralsToNextLevelText.clearIcon()
        }

        // The current level is shown when the user has one, or when no higher level remains to
        // reach; only a user with no level and a reachable next level gets the generic badge
        // header.
        if (model.hasCurrentLevelStatus || !model.hasNextLevelMinimumReferral) {
            b.currentLevelName.visible()
            b.earnedMessage.setText(MNString.fromStringRes(R.string.level_header_your_current))
            b.currentLevelName.text = model.currentLevelName
            // If the user has no level, levelBadgeIconUrl supplies the next level's image instead.
            b.currentLevelIcon.load(model.levelBadgeIconUrl)
        } else {
            // Current level has no status
            b.currentLevelName.gone()
            b.earnedMessage.setText(MNString.fromStringRes(R.string.badges_animation_message_header))
            b.currentLevelIcon.setImageResource(R.drawable.ic_16_badge)
            b.currentLevelIcon.paintBackground(MNColor.iconMutedColor)
        }

        b.nextLevelProgress.apply {
            // Width and height both take model.size, so the arc sits in a square.
            setLayoutParamsWidth(model.size.get(context))
            setLayoutParamsHeight(model.size.get(context))
            setProgressColor(model.levelColor)
            setArcAngle(RewardStatusModel.PROGRESS_BAR_ARC_ANGLE)
            setProgress(model.currentProgress)
        }
    }
}
