/*
 * Renders a StackedAvatarModel into the stackedAvatar view held by this component's layout
 * binding. onPopulateView hands the view its content: the item limit, the original count, the
 * avatar list and an optional leading avatar, which is loaded by a different overload for each
 * item type. onRenderLayout applies the presentation: gravity derived from horizontalAlignment,
 * then size, spacing, layout, mirroring, shape and an optional separator color. Alignment reaches
 * the view only when onRenderLayout runs.
 */
package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent

/**
 * Component that displays a stack of avatars with an optional leading avatar.
 */
class StackedAvatarComponent(
    model: StackedAvatarModel,
) : BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model),
    HorizontalAlignableComponent<StackedAvatarComponent> {

    /**
     * The delegate supplies a view to this lambda, which binds it to the generated
     * ComponentStackedAvatarBinding.
     */
    private val binding: ComponentStackedAvatarBinding by AutoComponentViewBinding(this) {
        ComponentStackedAvatarBinding.bind(it)
    }
    /**
     * Stored by setHorizontalAlignment and read only in onRenderLayout, so a new value appears
     * only after the layout renders again.
     */
    var horizontalAlignment: Int = 0

    override fun getLayoutResource(): Int = R.layout.component_stacked_avatar

    // region Lifecycle
    override fun onInitializeLayout(view: View) {
        // Do nothing.
    }

    override fun onPopulateView() {
        with(binding.stackedAvatar) {
            maxItemCount = model.maxItemCount
            originalAvatarCount = model.originalAvatarCount
            setAvatars(model.avatars)

            // Set leading avatar if it exists
            model.leadingAvatar?.let { avatarItem ->
                if (!avatarItem.isValid()) return@let
                // Leading avatars that fail isValid are skipped before this point, and an item of
                // any type other than these three loads nothing.
                when (avatarItem) {
                    is AvatarBitmapItem -> {
                        loadLeadingAvatar(avatarItem.avatarBitmap)

                    }
                    is AvatarDrawableResItem -> {
                        // Drawable resource avatars carry a tint color that is passed along with
                        // the resource.
                        loadLeadingAvatar(avatarItem.avatarDrawableRes, avatarItem.tintColor)

                    }
                    is AvatarUrlItem -> {
                        loadLeadingAvatar(avatarItem.avatarUrl)

                    }
                }
            }
        }
    }

    override fun onRenderLayout() {
        with(binding.stackedAvatar) {
            // 1 centers, 2 aligns right, anything else aligns left
            val gravity =
                when (horizontalAlignment) {
                    // For example, an alignment of 1 gives CENTER, while 0, 3 or -1 all fall
                    // through to LEFT.
                    1 -> Gravity.CENTER
                    2 -> Gravity.RIGHT
                    else -> Gravity.LEFT
                }
            setLayoutParamsGravity(gravity)
            size = model.size
            spacing = model.spacing
            layout = model.layout
            mirrorLayout = model.mirrorLayout
            shape = model.shape

            // The default MNColor.EMPTY skips this call, leaving the view's own separator color
            // unchanged; otherwise the color is resolved with the view as its argument.
            if (model.separatorIconColor.isNotEmpty) {
                setSeparatorIconColor(model.separatorIconColor.get(this))
            }
        }
    }

    /**
     * Returns this component so alignment can be chained with other calls.
     */
    override fun setHorizontalAlignment(alignment: Int) = apply {
        horizontalAlignment = alignment
    }
    // endregion
}
