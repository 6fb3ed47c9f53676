/*
 * Renders a non-member's space card as a legacy promo. onInitializeLayout builds the promo
 * component and wires its click, onPopulateView hands the card's space to the promo model and
 * repopulates the child, and onRenderLayout forwards rendering to it. promoCardComponent is
 * lateinit, so onInitializeLayout must run first.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import android.view.View
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.LegacyPromoCardModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import features.onboarding.footer.OnboardingCallback

class NonSpaceMemberCardComposite(model: NonSpaceMemberCardModel)
    : BaseCompositeComponent<
    NonSpaceMemberCardComposite,
    NonSpaceMemberCardModel>(model)
{

    lateinit var promoCardComponent: LegacyPromoCardComponent
    /**
     * Reused across populates; this class only changes its solmeBex field.
     */
    val promoCardModel = LegacyPromoCardModel()

    override fun onSetupComponents()
    {
    }

    override fun onInitializeLayout(view: View)
    {
        // Promo clicks run this card's primary navigation (callback kind 7).
        promoCardModel.onClickHandler = OnboardingCallback(this, 7)
        promoCardComponent = LegacyPromoCardComponent(promoCardModel).apply {
            createView(view.layoutInflater)
        }

        addComponent(promoCardComponent)
    }

    override fun onPopulateView()
    {
        // Any space that is not a SolmeBex shows SolmeBex.EMPTY in the promo.
        val space = model.cardModel.space as? SolmeBex ?: SolmeBex.EMPTY

        promoCardModel.apply {
            solmeBex = space
        }

        // Called after solmeBex is set, so the promo reads the current space.
        promoCardComponent.populateView()
    }

    override fun onRenderLayout()
    {
        promoCardComponent.renderLayout()
    }
}
