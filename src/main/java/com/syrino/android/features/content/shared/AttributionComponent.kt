/*
 * Renders an attribution row from an AttributionModel, with up to three avatar images, title,
 * subtitle, tag, role badge, milestone emoji, badge and more-menu button. onInitializeLayout wires
 * the clicks to AttributionClickListener codes, and onPopulateView shows or hides each part and
 * binds its content through AttributionBinder codes. onRenderLayout, buildImagePath and
 * getBorderColor all switch on model.style to pick text appearances, colors, root margins, image
 * sizes and border colors. updateBorderWidth sets an image's border width from whether the current
 * user follows the model's member.
 */
package com.syrino.android.features.content.shared

import android.graphics.Color
import android.view.View

import app.composer.listeners.AttributionBinder
import app.composer.listeners.AttributionClickListener
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.roleBadgeIcon
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncShapeableImageView

class AttributionComponent(
    @JvmField val attributionModel: AttributionModel
) : BaseComponent<AttributionComponent, AttributionModel>(attributionModel)
{
    /**
     * These fields hold dimension resource ids, not pixel values, and resolveDimen or
     * updateDimensionsRes turns them into sizes.
     */
    companion object
    {
        // smallImageSizeRes and memberListImageSizeRes hold the same id, so comment styles size
        // their images the same way as feed styles.
        private val smallImageSizeRes = 2131166547
        private val largeImageSizeRes = 2131166770
        private val memberListImageSizeRes = 2131166547
        private val themeImageSizeRes = 2131166814
        private val followedBorderWidthRes = 2131166424
    }

    /**
     * The binding is made by binding rootView, so it can only be used once the layout from
     * getLayoutResource has been inflated.
     */
    val binding by AutoComponentViewBinding(this) { ComponentAttributionBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_attribution

    override fun onInitializeLayout(view: View)
    {
        // Clicks go through AttributionClickListener: 0 the subtitle, 1 the avatar and title,
        // 2 the more-menu button.
        binding.subtitleTextview.setOnClickListener(AttributionClickListener(this, 0))
        // When the model has its own avatar and title click handling, the root view's listener is
        // removed. Taps then reach only the image, title, subtitle and more-menu listeners, not
        // the whole row.
        if (model.hasAvatarAndTitleClickListener())
            detachRootViewClickListener()
        binding.imageContainer.setOnClickListener(AttributionClickListener(this, 1))
        binding.titleContainer.setOnClickListener(AttributionClickListener(this, 1))
        binding.moreMenuButton.setOnClickListener(AttributionClickListener(this, 2))
    }

    override fun onPopulateView()
    {
        // AttributionBinder binds one model field per kind into the view it is given.
        binding.titleTextview.toggleVisibilityWithAction(model.hasTitleText(), AttributionBinder(this, 3))
        binding.subtitleTextview.toggleVisibilityWithAction(model.hasSubTitleText(), AttributionBinder(this, 4))
        binding.tagTextview.toggleVisibilityWithAction(model.hasTagText(), AttributionBinder(this, 5))

        // Role badge icon (only shown if feature flag enabled)
        val shouldShowRoleBadge = Network.current()
            .isFeatureFlagEnabled(TransitionalFeatureFlag.ROLE_INDICATORS)
        // The first element of the pair is the icon and the second its label. A role with no
        // icon hides the badge even when the flag is on.
        val roleBadgeIcon = model.networkRole?.roleBadgeIcon
        binding.roleBadgeContainer.toggleVisibilityWithAction(shouldShowRoleBadge && roleBadgeIcon != null, {
            roleBadgeIcon?.let {
                binding.roleBadgeIcon.setImageResource(it.first)
                binding.roleBadgeIcon.contentDescription = binding.roleBadgeIcon.context.getString(it.second)
            }
        })

        binding.milestoneEmojiContainer.toggleVisibilityWithAction(model.hasReachedMilestone(), AttributionBinder(this, 6))
        // A transparent highlight means a pressed or selected milestone emoji shows no colored
        // highlight behind its text.
        binding.milestoneEmojiTextview.highlightColor = Color.TRANSPARENT
        binding.image.toggleVisibilityWithAction(model.hasImage(), AttributionBinder(this, 7))
        // The binder codes 0, 1 and 2 are used again here for the second image, third image and
        // badge. They belong to AttributionBinder and are separate from the click-listener codes
        // of the same value.
        binding.secondImage.toggleVisibilityWithAction(model.hasSecondImage(), AttributionBinder(this, 0))
        binding.thirdImage.toggleVisibilityWithAction(model.hasThirdImage(), AttributionBinder(this, 1))
        binding.badgeView.toggleVisibilityWithAction(model.hasBadge, AttributionBinder(this, 2))
        // The more-menu button only has its visibility set. Its click listener was attached in
        // onInitializeLayout.
        binding.moreMenuButton.visible(model.shouldShowMoreMenuButton)
    }

    override fun onRenderLayout()
    {
        // Only MEMBER_LIST gives the bottom a non-zero margin, so every other style that sets
        // margins leaves the bottom at 0.
        var bottomMargin = 0
        val topMargin = resolveDimen(2131166211)
        val sideMargin = resolveDimen(2131166324)
        // imageSize holds a resource id. Detail styles keep this large default, feed styles switch
        // to small, comment styles switch to the member-list id, and MEMBER_LIST switches to the
        // theme id.
        var imageSize = largeImageSizeRes

        when (model.style) {
            AttributionModel.Style.FEED_DEFAULT -> with(binding) {
                titleTextview.setTextAppearance(2132017846)
                titleTextview.setTextColor(MNColor.textPrimaryColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(MNColor.textSecondaryColor)

                milestoneEmojiTextview.setTextAppearance(2132017875)

                moreMenuButton.paintColor(MNColor.iconColor)

                // Feed styles use topMargin as the top margin, while the detail styles below reuse
                // sideMargin at the top.
                this@AttributionComponent.rootView.setMargins(sideMargin, topMargin, sideMargin, bottomMargin)
                imageSize = smallImageSizeRes
            }
            AttributionModel.Style.FEED_ON_IMAGE -> with(binding) {
                titleTextview.setTextAppearance(2132017846)
                titleTextview.setTextColor(MNColor.textOnImageColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(MNColor.textOnImageColor)
                // On an image the subtitle shares the title's color and is set to 0.8 alpha, so it
                // stays visually secondary.
                subtitleTextview.alpha = 0.8f

                milestoneEmojiTextview.setTextAppearance(2132017875)

                moreMenuButton.paintColor(MNColor.iconOnImageColor)

                this@AttributionComponent.rootView.setMargins(sideMargin, topMargin, sideMargin, bottomMargin)
                imageSize = smallImageSizeRes
            }
            AttributionModel.Style.FEED_THEME -> with(binding) {
                titleTextview.setTextAppearance(2132017846)
                titleTextview.setTextColor(themeContext.textOnButtonColor)

                subtitleTextview.setTextAppearance(2132017885)
                // Theme styles mark the subtitle as secondary by making the title's text-on-button
                // color half transparent.
                subtitleTextview.setTextColor(themeContext.textOnButtonColor.toHalfTransparent())

                milestoneEmojiTextview.setTextAppearance(2132017875)

                moreMenuButton.paintColor(themeContext.iconOnButtonThemeColor)

                this@AttributionComponent.rootView.setMargins(sideMargin, topMargin, sideMargin, bottomMargin)
                imageSize = smallImageSizeRes
            }
            AttributionModel.Style.DETAIL_DEFAULT,
            AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS -> with(binding) {
                titleTextview.setTextAppearance(2132017837)
                titleTextview.setTextColor(MNColor.textPrimaryColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(MNColor.textSecondaryColor)

                milestoneEmojiTextview.setTextAppearance(2132017836)

                moreMenuButton.paintColor(MNColor.iconColor)

                // DETAIL_LIGHT_NO_MARGINS shares all the DETAIL_DEFAULT styling and differs only
                // in zeroing every root margin.
                if (model.style == AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                    this@AttributionComponent.rootView.setAllMargins(0)
                else
                    this@AttributionComponent.rootView.setMargins(sideMargin, sideMargin, sideMargin, bottomMargin)
            }
            AttributionModel.Style.DETAIL_ON_IMAGE -> with(binding) {
                titleTextview.setTextAppearance(2132017846)
                titleTextview.setTextColor(MNColor.textOnImageColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(MNColor.textOnImageColor)
                subtitleTextview.alpha = 0.8f

                milestoneEmojiTextview.setTextAppearance(2132017845)

                moreMenuButton.paintColor(MNColor.iconOnImageColor)

                this@AttributionComponent.rootView.setMargins(sideMargin, sideMargin, sideMargin, bottomMargin)
            }
            AttributionModel.Style.DETAIL_THEME -> with(binding) {
                titleTextview.setTextAppearance(2132017846)
                titleTextview.setTextColor(themeContext.textOnButtonColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(themeContext.textOnButtonColor.toHalfTransparent())

                milestoneEmojiTextview.setTextAppearance(2132017875)

                moreMenuButton.paintColor(MNColor.iconColor)

                this@AttributionComponent.rootView.setMargins(sideMargin, sideMargin, sideMargin, bottomMargin)
            }
            // The three comment styles never set root margins, so the root keeps whatever margins
            // it already has.
            AttributionModel.Style.COMMENT_DEFAULT -> with(binding) {
                titleTextview.setTextAppearance(2132017859)
                titleTextview.setTextColor(MNColor.textPrimaryColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(MNColor.textSecondaryColor)

                milestoneEmojiTextview.setTextAppearance(2132017875)

                moreMenuButton.paintColor(MNColor.iconColor)
                imageSize = memberListImageSizeRes
            }
            AttributionModel.Style.COMMENT_ON_IMAGE -> with(binding) {
                titleTextview.setTextAppearance(2132017859)
                titleTextview.setTextColor(MNColor.textOnImageColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(MNColor.textOnImageColor)
                subtitleTextview.alpha = 0.8f

                milestoneEmojiTextview.setTextAppearance(2132017875)

                moreMenuButton.paintColor(MNColor.iconOnImageColor)
                imageSize = memberListImageSizeRes
            }
            AttributionModel.Style.COMMENT_THEME -> with(binding) {
                titleTextview.setTextAppearance(2132017859)
                titleTextview.setTextColor(themeContext.textOnButtonColor)

                subtitleTextview.setTextAppearance(2132017885)
                subtitleTextview.setTextColor(themeContext.textOnButtonColor.toHalfTransparent())

                milestoneEmojiTextview.setTextAppearance(2132017858)

                moreMenuButton.paintColor(MNColor.fillInvertedColor)
                imageSize = memberListImageSizeRes
            }
            AttributionModel.Style.MEMBER_LIST -> with(binding) {
                titleTextview.setTextAppearance(2132017846)
                titleTextview.setTextColor(MNColor.textPrimaryColor)

                subtitleTextview.setTextAppearance(2132017882)
                subtitleTextview.setTextColor(MNColor.textSecondaryColor)

                milestoneEmojiTextview.setTextAppearance(2132017845)

                moreMenuButton.paintColor(MNColor.fillInvertedColor)

                // The bottom margin resolves the same dimension as topMargin and is applied to
                // both top and bottom. If that dimension is d, the margins become (side, d, side,
                // d).
                bottomMargin = resolveDimen(2131166211)
                this@AttributionComponent.rootView.setMargins(sideMargin, bottomMargin, sideMargin, bottomMargin)
                imageSize = themeImageSizeRes
            }
        }

        // Sizing and borders apply only to images the model has. The same id goes in for width and
        // height, so each avatar is square.
        if (model.hasImage()) {
            binding.image.updateDimensionsRes(imageSize, imageSize)
            binding.image.isBorderEnabled = true
            binding.image.borderColor = getBorderColor()
        }
        if (model.hasSecondImage()) {
            binding.secondImage.updateDimensionsRes(imageSize, imageSize)
            binding.secondImage.isBorderEnabled = true
            binding.secondImage.borderColor = getBorderColor()
        }
        if (model.hasThirdImage()) {
            binding.thirdImage.updateDimensionsRes(imageSize, imageSize)
            binding.thirdImage.isBorderEnabled = true
            binding.thirdImage.borderColor = getBorderColor()
        }
    }

    /**
     * Asks for a square cropped image at the style's resolved pixel size. For example, MEMBER_LIST
     * passes the theme-size dimension as both width and height. Only the detail styles request
     * the large size.
     */
    fun buildImagePath(path: String): String
    {
        // Comment styles fall to the else branch, and since smallImageSizeRes equals
        // memberListImageSizeRes, the requested image matches the size onRenderLayout gives them.
        val imageSize = resolveDimen(when (model.style) {
            AttributionModel.Style.DETAIL_DEFAULT,
            AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS,
            AttributionModel.Style.DETAIL_THEME,
            AttributionModel.Style.DETAIL_ON_IMAGE -> largeImageSizeRes
            AttributionModel.Style.MEMBER_LIST -> themeImageSizeRes
            else -> smallImageSizeRes
        })

        return ImgUtil.generateImagePath(
            path,
            imageSize,
            imageSize,
            ImageScale.CROP
        )
    }

    /**
     * As an expression, this when must cover every style, so adding a style means adding a branch
     * here.
     */
    private fun getBorderColor(): Int =
        when (model.style) {
            // The default and on-image groups resolve the same color id, so their borders
            // currently look the same.
            AttributionModel.Style.FEED_DEFAULT,
            AttributionModel.Style.DETAIL_DEFAULT,
            AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS,
            AttributionModel.Style.COMMENT_DEFAULT -> resolveColor(2131099697)
            AttributionModel.Style.FEED_ON_IMAGE,
            AttributionModel.Style.DETAIL_ON_IMAGE,
            AttributionModel.Style.COMMENT_ON_IMAGE,
            AttributionModel.Style.MEMBER_LIST -> resolveColor(2131099697)
            // Theme styles derive the border from the half-transparent text-on-button color,
            // matching their subtitle color, and get(this) resolves it against this component.
            AttributionModel.Style.FEED_THEME,
            AttributionModel.Style.DETAIL_THEME,
            AttributionModel.Style.COMMENT_THEME -> themeContext.textOnButtonColor.toHalfTransparent().get(this)
        }

    /**
     * onRenderLayout turns borders on for every image the model has, but the border only shows
     * when this width is non-zero.
     */
    fun updateBorderWidth(image: AsyncShapeableImageView) {
        image.borderWidth = when {
            // The width is the followed-border dimension only when the current user follows
            // model.memberObject. Otherwise it is 0, and the border is hidden even though it is
            // enabled.
            User.current().hasFollowedMember(model.memberObject) -> resolveDimen(followedBorderWidthRes)
            else -> 0
        }
    }
}
