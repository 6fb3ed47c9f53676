/*
 * Renders a NavigationButtonModel into component_navigation_button, with companion factories that
 * preset the model for common kinds of row. onPopulateView sets the title and shows each optional
 * part only when the model has it. onRenderLayout and onShowSpinner both control the chevron, so
 * it stays hidden while the model is busy or the spinner shows. The click listener is attached to
 * the container view from the binding.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DrawableRes
import app.ui.bindings.NavigationButtonBindingLambda
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Draws a NavigationButtonModel. The parts that come and go (avatars, left icon, indicator,
 * subtitle, badges) are bound by NavigationButtonBindingLambda, one id per part.
 */
class NavigationButtonComponent(model: NavigationButtonModel) : BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model)
{
    private val binding: ComponentNavigationButtonBinding by AutoComponentViewBinding(this) {
        ComponentNavigationButtonBinding.bind(it)
    }

    /**
     * Exposes the otherwise private binding to code outside the component.
     */
    fun binding(): ComponentNavigationButtonBinding = binding

    override fun getLayoutResource() = R.layout.component_navigation_button

    override fun onInitializeLayout(view: View)
    {
        attachViewClickListener(binding.container)
    }

    override fun onShowSpinner(shouldShow: Boolean)
    {
        super.onShowSpinner(shouldShow)
        binding.spinner.visible(shouldShow)
        // The chevron returns after the spinner only when the model still asks for it.
        binding.rightIconLayout.visible(!shouldShow && model.showChevron)
    }

    override fun onPopulateView()
    {
        // The lambda with id 0 runs on the root view before the title is set; ids 1 to 3 go with
        // the subtitle, badge and title badge below.
        NavigationButtonBindingLambda(this, 0).invoke(binding.root)

        binding.title.text = model.title
        binding.title.maxLines = model.titleMaxLines
        // Each optional part's visibility follows its has-check on the model, and that part's own
        // NavigationButtonBindingLambda is passed along with it.
        binding.subtitle.toggleVisibilityWithAction(model.hasSubtitle(), NavigationButtonBindingLambda(this, 1))
        binding.badge.toggleVisibilityWithAction(model.hasBadge(), NavigationButtonBindingLambda(this, 2))
        binding.titleBadge.toggleVisibilityWithAction(model.hasTitleBadge(), NavigationButtonBindingLambda(this, 3))
        // The left slot shows for a badge or an icon. Because showLeftIcon is false whenever a
        // badge is set, the two never both claim it.
        binding.leftImageLayout.visible(model.hasBadge() || model.showLeftIcon)
    }

    override fun onRenderLayout()
    {
        // This is the same chevron rule as in onShowSpinner: shown only when requested and while
        // the model is not busy.
        binding.rightIconLayout.visible(model.showChevron && !model.isBusy)
        binding.divider.visible(model.showDivider)
        // Disabled rows are drawn at 30% opacity.
        binding.root.alpha = if (model.isEnabled) 1.0f else 0.3f
    }

    companion object
    {
        @JvmStatic
        fun forDefault(): NavigationButtonComponent = NavigationButtonComponent(NavigationButtonModel())

        /** A settings row: a title, the given avatar urls stacked on the left and a chevron. */
        @JvmStatic
        fun forSettings(title: String, avatarUrls: ArrayList<String>): NavigationButtonComponent =
            NavigationButtonComponent(NavigationButtonModel().apply {
                this.title = title
                // Each url is wrapped in an AvatarUrlItem and upcast, so the list has the model's
                // AvatarItem element type.
                this.avatars = avatarUrls.map { AvatarUrlItem(it) as AvatarItem }
                this.showChevron = true
                this.showDivider = true
            })

        /** A row on a profile: title and optional subtitle and icon, run by the given handler. */
        @JvmStatic
        fun forProfile(
            title: String,
            subtitle: String?,
            @DrawableRes leftIcon: Int?,
            showChevron: Boolean,
            onClick: MNConsumer<NavigationButtonModel>?
        ): NavigationButtonComponent = NavigationButtonComponent(NavigationButtonModel().apply {
            this.title = title
            // A null subtitle becomes MNString.EMPTY rather than a null value.
            this.subtitle = if (subtitle != null) MNString.fromString(subtitle) else MNString.EMPTY
            // A null icon becomes 0, which makes showLeftIcon false, so no left icon is drawn.
            this.leftIcon = leftIcon ?: 0
            this.showChevron = showChevron
            setOnClickHandler(onClick)
        })

        /** An invite option: badge, title and a two-line subtitle, no chevron. */
        @JvmStatic
        fun forInvite(): NavigationButtonComponent = NavigationButtonComponent(NavigationButtonModel().apply {
            // Only the line count and the chevron are preset; the caller still sets the badge,
            // title and subtitle.
            this.subtitleMaxLines = 2
            this.showChevron = false
        })

        /** An ambassador level: badge, title and a longer reward description. */
        @JvmStatic
        fun forAmbassadorLevels(): NavigationButtonComponent = NavigationButtonComponent(NavigationButtonModel().apply {
            // Three subtitle lines leave room for the reward text; the title and badge are left
            // for the caller to set.
            this.subtitleMaxLines = 3
            this.showChevron = false
        })
    }
}
