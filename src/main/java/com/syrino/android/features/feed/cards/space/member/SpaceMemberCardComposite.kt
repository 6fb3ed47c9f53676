/*
 * Renders a member's space card as an item preview. onInitializeLayout builds the child preview
 * component and wires its click, onPopulateView copies the space's fields into the preview model
 * and repopulates the child, and onRenderLayout forwards rendering to it. The child is lateinit,
 * so onInitializeLayout must run before populating or rendering, or the access throws.
 */
package com.syrino.android.features.feed.cards.space.member

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.time.TimeWizard.formatRelative
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import features.onboarding.footer.OnboardingCallback

class SpaceMemberCardComposite(model: SpaceMemberCardModel)
    : BaseCompositeComponent<
    SpaceMemberCardComposite,
    SpaceMemberCardModel>(model)
{

    lateinit var itemPreviewCardComponent: ItemPreviewCardComponent
    /**
     * Created once with the composite and passed to the child when it is built; each populate
     * changes its fields in place.
     */
    val itemPreviewCardModel = ItemPreviewCardModel()

    override fun onSetupComponents()
    {}

    override fun onInitializeLayout(view: View)
    {
        // Clicks on the preview run this card's primary navigation (callback kind 5).
        itemPreviewCardModel.onClickHandler = OnboardingCallback(this, 5)
        itemPreviewCardComponent = ItemPreviewCardComponent(itemPreviewCardModel).apply {
            withTopMarginRes(R.dimen.mn_cell_padding_half)
            createView(view.layoutInflater)
        }

        addComponent(itemPreviewCardComponent)
    }

    override fun onPopulateView()
    {
        // A space that is not an OwnableSpace falls back to OwnableSpace.EMPTY, so the fields
        // below are never read from null.
        val space = model.cardModel.space as? OwnableSpace ?: OwnableSpace.EMPTY

        itemPreviewCardModel.apply {
            imageUrl = space.avatarUrl.get(this@SpaceMemberCardComposite)
            imageShape = SingleAvatarShape.SQUARE
            title = space.name
            contentText = space.subtitle
            infoText = resolveString(
                R.string.updated_date,
                formatRelative(space.lastActivityAt, context = viewContext)
            )

            sideBarColor = space.theme.headerColor
                .let {
                    // If the header colour is the same as the secondary fill colour, the sidebar
                    // gets a copy darkened by 0.25f; otherwise it uses the header colour as is.
                    if (it.sameColor(viewContext, MNColor.fillSecondaryColor))
                        MNColor.fromColor(it.get(viewContext).darkenBy(0.25f))
                    else
                        it
                }

            membershipBadge = BadgeModel.createMembershipBadge(space)

            setDataTag(space)
        }

        // Runs after every field is set, so the child sees the complete model.
        itemPreviewCardComponent.populateView()
    }

    override fun onRenderLayout()
    {
        itemPreviewCardComponent.renderLayout()
    }
}
