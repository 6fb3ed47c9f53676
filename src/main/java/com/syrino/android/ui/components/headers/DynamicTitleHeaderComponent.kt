/*
 * Drives a collapsing header from a DynamicTitleHeaderModel: background image, title, context
 * line, avatar, two badges, a play marker and left/right buttons. onInitializeLayout wires the
 * child views' clicks once, and each click goes to a replaceable listener field. onPopulateView
 * copies the model into the views. onRenderLayout applies the corner and background styles, which
 * the fluent setters only store. By default both buttons call the fragment's handleOnBackPressed,
 * but only when the matching icon is set and the weakly held fragment still exists.
 */
package com.syrino.android.ui.components.headers

import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.paintColor
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class DynamicTitleHeaderComponent(model: DynamicTitleHeaderModel) :
    BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderModel>(model) {
    /**
     * Picks how onRenderLayout paints the app bar: WHITE fills it with a color resource, and
     * TRANSPARENT removes the background entirely.
     */
    enum class BackgroundStyle {
        TRANSPARENT,
        WHITE
    }

    override fun getLayoutResource() = R.layout.component_dynamic_title_header
    val binding by AutoComponentViewBinding(this) { ComponentDynamicTitleHeaderBinding.bind(rootView) }

    /**
     * Read only in onRenderLayout, so a change shows only after the next render pass.
     */
    var cornerStyle = TitleCornerStyle.SQUARE_TOP
    private var backgroundStyle = BackgroundStyle.TRANSPARENT

    @JvmField var tagClickListener: MNConsumer<DynamicTitleHeaderComponent>? = null
    @JvmField var imageClickListener: MNConsumer<DynamicTitleHeaderComponent>? = null
    /**
     * The default left action does nothing when no left icon is set or the fragment has been
     * collected; the right default below follows the same rule for the right icon.
     */
    @JvmField var leftButtonClickListener: MNConsumer<DynamicTitleHeaderComponent>? = MNConsumer {
        if (model.hasLeftIcon() && model.hasFragment()) {
            model.fragment?.handleOnBackPressed()
        }
    }
    @JvmField var rightButtonClickListener: MNConsumer<DynamicTitleHeaderComponent>? = MNConsumer {
        if (model.hasRightIcon() && model.hasFragment()) {
            model.fragment?.handleOnBackPressed()
        }
    }

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        // Each handler reads its listener field when the click happens, not when it is wired. So
        // the setters further down can swap a listener after layout without rebinding, and a null
        // field makes the click do nothing.
        binding.leftButton.setOnClickListener {
            this.leftButtonClickListener?.accept(this)
        }
        binding.rightButton.setOnClickListener {
            this.rightButtonClickListener?.accept(this)
        }
        binding.backgroundImage.setOnClickListener {
            this.imageClickListener?.accept(this)
        }
        binding.bottomBadge.setOnClickListener {
            this.tagClickListener?.accept(this)
        }

        // Fade the bar in once the app bar has been laid out
        val appBarLayout = binding.appBarLayout
        appBarLayout.post {
            // The bar is hidden only when the posted runnable runs, and then it animates from 0 to
            // full opacity.
            binding.barLayout.alpha = 0f
            binding.barLayout.animate().alpha(1f).start()
        }

        binding.avatar.alpha = .99f
    }

    override fun onPopulateView() {
        // A button without an icon is made invisible rather than gone, so it keeps its space. When
        // shown, the icon is tinted with iconOnImageColor.
        binding.leftButton.apply {
            if (model.hasLeftIcon()) {
                visible()
                setImageResource(model.leftIconResId)
                this.paintColor(MNColor.iconOnImageColor)
                return@apply
            }

            invisible()
        }

        binding.bottomBadge.toggleVisibilityWithAction(model.hasBottomBadge(), {
            binding.bottomBadge.model = model.bottomBadge
        })
        // The top badge shows only when it is set and there is no right icon; with both set, only
        // the right button is visible.
        binding.topBadge.toggleVisibilityWithAction(
            model.hasTopBadge() && !model.hasRightIcon(),
            { binding.topBadge.model = model.topBadge }
        )

        binding.rightButton.apply {
            if (model.hasRightIcon()) {
                visible()
                setImageResource(model.rightIconResId)
                this.paintColor(MNColor.iconOnImageColor)
                return@apply
            }

            invisible()
        }

        // With a blank image URL, no load is started, so the background keeps whatever it showed
        // before.
        if (model.hasImageUrl()) {
            binding.backgroundImage.load(model.imageUrl)
        }

        binding.playButton.visible(model.hasPlayIcon())

        binding.avatar.toggleVisibilityWithAction(
            model.hasAvatarUrl(),
            {
                binding.avatar.apply {
                    load(model.avatarUrl)
                    shape = model.avatarShape
                }
            }
        )

        binding.divider.setBackgroundColor(themeContext.linkColor)

        binding.collapsingToolbarLayout.apply {
            setContentScrimColor(themeContext.headerColor.get(this@DynamicTitleHeaderComponent))
        }

        // Title and expandedTitle share the hasTitle check and the same text, resolved against
        // viewContext, so they always show or hide together.
        binding.title.toggleVisibilityWithAction(
            model.hasTitle(),
            {
                binding.title.text = model.title.get(viewContext)
            }
        )

        binding.expandedTitle.toggleVisibilityWithAction(
            model.hasTitle(),
            {
                binding.expandedTitle.text = model.title.get(viewContext)
            }
        )

        binding.expandedContext.toggleVisibilityWithAction(
            model.hasContext(),
            {
                binding.expandedContext.text = model.context.get(viewContext)
            }
        )
    }

    /**
     * SQUARE_TOP and ROUNDED_TOP each map to their own background drawable for the bar.
     */
    override fun onRenderLayout() {
        binding.barLayout.apply {
            when (cornerStyle) {
                TitleCornerStyle.SQUARE_TOP -> setBackgroundResource(R.drawable.brand_discover_image_white_bottom_round)
                TitleCornerStyle.ROUNDED_TOP -> setBackgroundResource(R.drawable.brand_discover_image_white_rounded)
            }
        }

        binding.appBarLayout.apply {
            when (backgroundStyle) {
                BackgroundStyle.WHITE -> setBackgroundColor(resolveColor(R.color.im_snow))
                // A null background lets whatever sits behind the app bar show through.
                BackgroundStyle.TRANSPARENT -> background = null
            }
        }
    }

    /**
     * Returns this component for chaining. The value is stored and takes effect only on the next
     * onRenderLayout.
     */
    fun setBackgroundStyle(style: BackgroundStyle) = apply {
        this.backgroundStyle = style
    }

    fun setCornerStyle(style: TitleCornerStyle) = apply {
        this.cornerStyle = style
    }

    fun setImageClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>) = apply {
        this.imageClickListener = listener
    }

    /**
     * Setting a left or right listener replaces the default back-press action for that button.
     */
    fun setLeftButtonOnClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>) = apply {
        this.leftButtonClickListener = listener
    }

    fun setRightButtonOnClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>) = apply {
        this.rightButtonClickListener = listener
    }

    fun setTagClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>) = apply {
        this.tagClickListener = listener
    }

    companion object
}
