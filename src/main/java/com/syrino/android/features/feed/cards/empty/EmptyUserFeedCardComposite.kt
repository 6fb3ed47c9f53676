/*
 * Builds a fixed card: a centred message from R.string.empty_user_feed_card above a filled button.
 * Both sit inside a card-styled container, which is the composite's only direct component. All of
 * this is built once in onSetupComponents. Nothing reads the bound card data, so render and
 * populate have no work.
 */
package com.syrino.android.features.feed.cards.empty

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.text.TextComponent
import app.ui.widgets.TextModelFactory

class EmptyUserFeedCardComposite(
    model: EmptyUserFeedCardModel,
) : BaseFeedCardComponent<EmptyUserFeedCardComposite, EmptyUserFeedCardModel, FeedCard>(model) {
    companion object {
        @JvmStatic
        fun create() = EmptyUserFeedCardComposite(EmptyUserFeedCardModel())
    }

    /**
     * Created with the composite so that onSetupComponents can create its view and add its
     * children.
     */
    private val container = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {
        with(container) {
            createView(this@EmptyUserFeedCardComposite.inflater)
            withTopMarginRes(R.dimen.spacing_9)
            withPaddingRes(
                R.dimen.spacing_12,
                R.dimen.spacing_12,
                R.dimen.spacing_20,
                R.dimen.spacing_20,
            )
            style = ContainerComponent.Style.CARD
            cornerRadius = CornerRadius.singleRes(R.dimen.default_feed_card_corner_radius)
            // Inside with(container), model resolves to the container's model, not the card's.
            model.setSecondaryFillColor(false)
        }
        addComponent(container)

        container.addChild(
            TextComponent(
                TextModelFactory.create(R.style.LegacyText_BodySmall).apply {
                    color = MNColor.textPrimaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                    text = MNString.fromStringRes(R.string.empty_user_feed_card)
                },
            ),
        )

        container.addChild(
            LegacyButtonComponent(LegacyButtonModel()).apply {
                createView(this@EmptyUserFeedCardComposite.inflater)
                withTopMarginRes(R.dimen.spacing_12)
                setStyle(LegacyButtonStyle.FILL_NETWORK)
                // Inside this apply, model is the button's model.
                model.apply {
                    title = MNString.fromStringRes(R.string.user_feed_create_button_title)
                    setOnClickHandler { }
                }
            },
        )
    }

    override fun onRenderLayout() {
        // no-op
    }

    /**
     * The content never depends on the card, so each populate leaves the views as they are.
     */
    override fun onPopulateView() {
        // no-op
    }
}
