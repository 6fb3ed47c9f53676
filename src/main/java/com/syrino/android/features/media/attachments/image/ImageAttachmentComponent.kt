/*
 * Shows an image attachment as a thumbnail whose height follows an aspect ratio, with remove and
 * switch-to-background badges over it. onInitializeLayout sets click handlers and badge styles
 * once. onRenderLayout sizes the thumbnail and sets its constraint ratio, and onPopulateView loads
 * the image sized to the thumbnail's measured width. Both the layout ratio and the image request
 * use resolveAspectRatio, so they agree on the height.
 */
package com.syrino.android.features.media.attachments.image

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageAttachmentComponent(model: ImageAttachmentModel)
    : BaseComponent<ImageAttachmentComponent, ImageAttachmentModel>(model)
{
    private val viewBinding by AutoComponentViewBinding(this, ComponentImageAttachmentBinding::bind)

    override fun onInitializeLayout(view: View)
    {
        with(viewBinding) {
            // The handler is read at tap time, so one assigned to the attachment after setup is
            // still called.
            tipSwitchToBackgroundBadge.setOnClickListener {
                model.imageAttachment.onSwitchToBackgroundClicked()
            }
            tipRemoveCroppedImageButton.setOnClickListener { model.onRemoveAttachment?.run() }
            tipSwitchToBackgroundBadge.setBadgeModel(BadgeModel.createSwitchToBgImageBadge())
            // Badge size is picked from model.size only here; later renders move the button's
            // margins but never resize it.
            tipRemoveCroppedImageButton.setBadgeModel(
                BadgeModel.createSimpleIconBadge(
                R.drawable.ic_cancel,
                MNColor.iconOnImageColor,
                MNColor.fillOnImageEmphasisColor,
                if (model.size == 1) BadgeSize.SMALL else BadgeSize.MEDIUM
            ))
        }
    }

    override fun onRenderLayout()
    {
        with(viewBinding) {
            // With model.size of 1 the thumbnail gets the fixed unit_14 width; otherwise it spans
            // the parent, and its height comes from the ratio below in both cases.
            if(model.size == 1) {
                tipRemoveCroppedImageButton.setMarginsRes(top = R.dimen.unit_1_5, right = R.dimen.unit_1_5)
                thumbnailView.setLayoutParamsWidth(resolveDimen(R.dimen.unit_14))
            } else {
                tipRemoveCroppedImageButton.setMarginsRes(top = R.dimen.unit_2_5, right = R.dimen.unit_2_5)

                thumbnailView.setLayoutParamsWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            root.updateConstraints {
                // ConstraintLayout reads a plain number as width over height, so the default
                // 1.3333334 makes a 300 px wide thumbnail 225 px tall.
                setDimensionRatio(
                    R.id.thumbnail_view,
                    resolveAspectRatio().toString()
                )
            }
        }
    }

    override fun getLayoutResource() = R.layout.component_image_attachment

    override fun onComponentViewDetached()
    {
        // Swaps in a no-op so the attachment, which can outlive this view, no longer holds the
        // last handler set on it.
        model.imageAttachment.onSwitchToBackgroundClicked = RxUtil.getEmptyAction()
        super.onComponentViewDetached()
    }

    override fun onPopulateView()
    {
        viewBinding.apply {
            thumbnailView.apply {
                // Only a finished layout with nothing pending gives a usable width; otherwise
                // loading waits for the next layout pass.
                if (isLaidOut && !isLayoutRequested)
                {
                    // The requested height is width over the ratio, truncated: a 400 px width with
                    // ratio 1.5 asks for 266 px.
                    load(
                        ImgUtil.generateImagePath(model.imageUrl, width, (width / resolveAspectRatio()).toInt(), model.imageScale, model.imageFillModel),
                        model.preloadPlaceholderDrawableRes
                    )
                }
                else
                {
                    addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener
                        {
                            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                            {
                                // Removed first so the image loads once rather than on every later
                                // layout change.
                                view.removeOnLayoutChangeListener(this)
                                thumbnailView.load(
                                    ImgUtil.generateImagePath(model.imageUrl, width, (width / resolveAspectRatio()).toInt(), model.imageScale, model.imageFillModel),
                                    model.preloadPlaceholderDrawableRes
                                )
                            }
                        }
                    )
                }
            }

            tipRemoveCroppedImageButton.visible(model.allowEdit)
            tipSwitchToBackgroundBadge.visible(model.showMakeBackgroundSelection)
        }
    }

    /**
     * Takes the attachment's own ratio first, then the draft's, then DEFAULT_DIMENSION_RATIO. The
     * first two are clamped to the AppConfig cropping range; the default is used as is.
     */
    fun resolveAspectRatio(): Float
    {
        return when
        {
            model.hasAttachmentAspectRatioOverride -> MathUtil.clamp(model.imageAttachment.aspectRatio, AppConfig.minimumImageCroppingAspectRatio, AppConfig.maximumImageCroppingAspectRatio)
            model.hasDraftAspectRatioOverride -> MathUtil.clamp(model.draftAspectRatioOverride, AppConfig.minimumImageCroppingAspectRatio, AppConfig.maximumImageCroppingAspectRatio)
            else -> DEFAULT_DIMENSION_RATIO
        }
    }

    companion object
    {
        const val DEFAULT_DIMENSION_RATIO = 1.3333334f
    }
}
