/*
 * Binds a LinkModel to the component_link layout in two passes: onPopulateView fills the texts and
 * images from the model, and onRenderLayout applies the component's own style and alignment plus
 * the model's enabled and min-height flags. Style and alignment live on the component, not the
 * model. setHorizontalAlignment re-runs only the render pass, and only once a root view exists;
 * before that, the value waits for the first render. onShowSpinner and onPopulateView both set the
 * side icons' visibility, so whichever runs later decides it.
 */
package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent

/**
 * A tappable row: a left avatar or icon, a title with a subtitle below or beside it, and a right
 * icon (with its own click listener). A spinner replaces the icon on its side while busy.
 */
class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model),
    HorizontalAlignableComponent<LinkComponent>
{
    enum class Style
    {
        DEFAULT, BOLD, SUBTLE
    }

    val binding: ComponentLinkBinding by AutoComponentViewBinding(this) { ComponentLinkBinding.bind(it) }

    /**
     * A plain field, so changing it does not redraw; the title colour follows it on the next
     * onRenderLayout.
     */
    var style: Style = Style.DEFAULT

    /**
     * Mapped to a gravity by HorizontalAlignmentStyle.mapStyleToGravity when rendering; it is 0
     * until set.
     */
    private var horizontalAlignment: Int = 0

    override fun setHorizontalAlignment(alignment: Int): LinkComponent
    {
        this.horizontalAlignment = alignment
        if (hasRootView()) renderLayout()
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_link

    override fun onInitializeLayout(view: View)
    {
        // Each side icon runs its own model listener when one is set; without one, the tap falls
        // back to the component's general click handling through invokeClickListener(false).
        binding.leftImage.setOnClickListener {
            if (model.leftIconClickListener != null) MNCallback.safeInvoke(model.leftIconClickListener, model)
            else invokeClickListener(false)
        }
        binding.rightIcon.setOnClickListener {
            if (model.rightIconClickListener != null) MNCallback.safeInvoke(model.rightIconClickListener, model)
            else invokeClickListener(false)
        }
    }

    override fun onShowSpinner(shouldShow: Boolean)
    {
        super.onShowSpinner(shouldShow)
        // When the spinner goes away, the hidden icon comes back only if the model has content for
        // that side: an avatar or icon on the left, or a right icon on the right.
        binding.spinner.visible(shouldShow)
        // The spinner takes the place of the icon on its side (0: left, otherwise right).
        if (model.spinnerAlignment == 0) binding.leftImage.visible(!shouldShow && (model.hasLeftAvatar() || model.hasLeftIcon()))
        else binding.rightIcon.visible(!shouldShow && model.hasRightIcon())
    }

    override fun onPopulateView()
    {
        binding.titleText.setText(model.title)
        binding.titleText.maxLines = model.titleMaxLines
        binding.titleText.visible(model.hasTitle())

        binding.subtitleText.setText(model.subtitle)
        binding.subtitleText.maxLines = model.subtitleMaxLines
        binding.subtitleText.visible(model.hasSubtitle())

        // The avatar wins over the left icon: with both set, only leftAvatarUrl is loaded, and
        // with neither the image is hidden.
        when
        {
            model.hasLeftAvatar() ->
            {
                binding.leftImage.visible()
                binding.leftImage.load(model.leftAvatarUrl)
            }
            model.hasLeftIcon() ->
            {
                binding.leftImage.visible()
                binding.leftImage.setImageResource(model.leftIconResId)
                if (model.paintLeftIcon) binding.leftImage.paintColor(model.leftIconColor)
            }
            else -> binding.leftImage.visible(false)
        }

        binding.rightIcon.visible(model.hasRightIcon())
        if (model.hasRightIcon())
        {
            binding.rightIcon.setImageResource(model.rightIconResId)
            if (model.paintRightIcon) binding.rightIcon.paintColor(model.rightIconColor)
        }
    }

    override fun onRenderLayout()
    {
        // DEFAULT and BOLD both give the title the primary text colour, while SUBTLE gives it the
        // secondary colour that the subtitle always uses.
        when (style)
        {
            Style.DEFAULT -> binding.titleText.setTextColor(MNColor.textPrimaryColor)
            Style.BOLD -> binding.titleText.setTextColor(MNColor.textPrimaryColor)
            Style.SUBTLE -> binding.titleText.setTextColor(MNColor.textSecondaryColor)
        }
        binding.subtitleText.setTextColor(MNColor.textSecondaryColor)

        // CENTER_VERTICAL is OR-ed into the mapped horizontal gravity, so both texts stay
        // vertically centred whatever the alignment.
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment) or Gravity.CENTER_VERTICAL
        binding.titleText.gravity = gravity
        binding.subtitleText.gravity = gravity

        // The min height is cleared only for models without hasMinHeight; otherwise the layout's
        // own minimum stays.
        if (!model.hasMinHeight) binding.root.minHeight = 0
        // Disabled rows are dimmed to 30% opacity rather than hidden.
        binding.root.alpha = if (model.isEnabled) 1.0f else 0.3f
    }
}
