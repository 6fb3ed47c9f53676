/*
 * Shows a preview card for one item, built on the checklist item component and filled from an
 * ItemPreviewCardModel. onPopulateView copies model fields into the bound views, and each optional
 * view is tied to a has* check on the model. onRenderLayout then sets text colors from the Style
 * chosen through setStyle and picks the indicator badge shape. populateFromSpace fills the model
 * from a SolmeBex and calls markDirty. Style lives on the component rather than the model, so
 * setStyle only takes effect at the next render pass.
 */
package com.syrino.android.features.content.shared

import android.view.View
import androidx.core.text.HtmlCompat
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.utils.sendNavigationCommand

class ItemPreviewCardComponent(
    model: ItemPreviewCardModel
) : ChecklistItemComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_item_preview_card
    /**
     * Gives the parent checklist component the checkbox sub-layout inside this card, reached
     * through the lazily created binding.
     */
    override val checklistBinding: ComponentChecklistItemBinding get() = binding.checkboxLayout

    /**
     * Read only in onRenderLayout, so changing it does not touch text already populated.
     */
    private var currentStyle = Style.DEFAULT
    val binding by AutoComponentViewBinding(this) { ComponentItemPreviewCardBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        view.paintBackground(R.color.color_card_view)
    }

    override fun onPopulateView() {
        super.onPopulateView()
        // The local copy lets the visibility lambdas below all capture the same model reference.
        val model = model

        // The root and the content text view carry the same tag object. The click handler built in
        // populateFromSpace reads the model's dataTag, not these view tags.
        rootView.tag = model.dataTag
        binding.contentTextview.tag = model.dataTag

        binding.itemImageview.apply {
            shape = model.imageShape
            load(model.imageUrl)
            alpha = model.alphaFactor
        }

        binding.titleTextview.toggleVisibilityWithAction(
            model.hasTitle(),
            {
                it.text = model.title
            }
        )

        // Shown when either the plain or the HTML text is non-blank. When both are set, the HTML
        // text wins.
        binding.contentTextview.toggleVisibilityWithAction(
            model.hasContentText() || model.hasContentHtmlText(),
            {
                if (model.hasContentHtmlText()) {
                    // orEmpty only satisfies the nullable type here, because hasContentHtmlText
                    // has already ruled out null and blank values.
                    it.text = HtmlCompat.fromHtml(
                        model.contentHtmlText.orEmpty(),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    it.text = model.contentText
                }
            }
        )

        binding.infoTextview.toggleVisibilityWithAction(
            model.hasInfoText(),
            {
                it.text = model.infoText
            }
        )

        binding.indicatorBadge.toggleVisibilityWithAction(
            model.hasIndicator(),
            {
                // The count defaults to 0. Whether the badge is square or round is decided
                // separately in onRenderLayout.
                it.setCount(model.indicatorNumber)
            }
        )

        // The side bar appears only when its color resolves to something other than the
        // placeholder, which is why a context is passed.
        binding.sidebarImageview.toggleVisibilityWithAction(
            model.hasSideBar(viewContext),
            {
                it.setBackgroundColor(model.sideBarColor.get(it.context))
            }
        )

        binding.infoBadge.toggleVisibilityWithAction(
            model.hasInfoBadge(),
            {
                it.text = model.infoBadge?.text
            }
        )

        binding.membershipTag.toggleVisibilityWithAction(
            model.hasMembershipBadge(),
            {
                it.text = model.membershipBadge?.text
            }
        )
    }

    override fun onRenderLayout() {
        // For example, NO_TITLE paints the content text with the primary label color instead of
        // the muted one.
        when (currentStyle) {
            Style.DEFAULT -> {
                binding.titleTextview.setTextColorRes(R.color.label_primary)
                binding.contentTextview.setTextColorRes(R.color.label_muted)
            }
            Style.NO_TITLE -> {
                binding.titleTextview.setTextColorRes(R.color.label_primary)
                binding.contentTextview.setTextColorRes(R.color.label_primary)
            }
            Style.GREYED -> {
                binding.titleTextview.setTextColorRes(R.color.label_muted)
                binding.contentTextview.setTextColorRes(R.color.label_muted)
            }
        }

        // A count above zero uses the square style and 0 uses the circle. For example, 3 gives
        // SQUARE and 0 gives CIRCLE.
        binding.indicatorBadge.setStyle(
            if (model.hasIndicatorNumber()) IndicatorView.Style.SQUARE
            else IndicatorView.Style.CIRCLE
        )
    }

    fun populateFromSpace(space: SolmeBex) {
        model.apply {
            // dataTag is read at click time, so the click follows whichever space is tagged then.
            // It does nothing if the tag is not a SolmeBex.
            onClickHandler = {
                (model.dataTag as? SolmeBex)?.let { solmeBex ->
                    sendNavigationCommand(NavigateToSpace(solmeBex.id))
                }
            }

            setImageShape(SingleAvatarShape.SQUARE)
            // The avatar URL is resolved with this component as the argument, before it is stored
            // on the model.
            setImageUrl(space.avatarUrl.get(this@ItemPreviewCardComponent))
            setTitle(space.name)
            setContentText(space.subtitle)
            // Wraps the relative time of the space's last activity in the relative_last_activity
            // string resource.
            setInfoText(
                resolveString(
                    R.string.relative_last_activity,
                    TimeWizard.formatRelative(space.lastActivityAt, context = viewContext)
                )
            )

            var headerColor = space.overrideTheme.headerColor
            // Darken the header color when it matches the secondary fill so the side bar stays visible
            if (headerColor.sameColor(viewContext, MNColor.fillSecondaryColor)) {
                // Resolves the color to an int in this context, darkens it by 0.25 and wraps it
                // back into an MNColor.
                headerColor = MNColor.fromColor(headerColor.get(viewContext).darkenBy(0.25f))
            }
            setSideBarColor(headerColor)

            setMembershipBadge(BadgeModel.createMembershipBadge(space))
            // Setting the tag after the click handler is fine, because the handler only reads
            // dataTag when a click happens.
            setDataTag(space)
            // Runs after every setter, so the following refresh sees the complete set of space
            // values.
            markDirty()
        }
    }

    /**
     * Returns this for chaining. It does not mark the component dirty, so the new colors wait for
     * the next onRenderLayout.
     */
    fun setStyle(style: Style): ItemPreviewCardComponent {
        currentStyle = style
        return this
    }

    enum class Style {
        // title is primary, content is muted
        DEFAULT,
        // all text is primary
        NO_TITLE,

        // all text is muted
        GREYED
    }
}
