/*
 * Hosts one prompt card's row inside a rounded card background and rebuilds that row whenever the
 * card reports a state change. Populating the view makes refreshCard the card's only state
 * listener. Each refresh compares the new state with the last one to choose a slide, clears the
 * previous child and adds the component the card builds for its current state.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class IndividualProfilePromptContainerComponent(model: IndividualProfilePromptContainerModel) : BaseCompositeComponent<IndividualProfilePromptContainerComponent, IndividualProfilePromptContainerModel>(model)
{
    /**
     * Starts at NONE (0), so the first refresh of a non-empty card slides in from the right.
     */
    private var lastState = 0

    override fun onRenderLayout()
    {

    }

    override fun onSetupComponents()
    {
        val rootView = rootView
        rootView.setBackgroundResource(R.drawable.profile_prompt_card_background_rounded)
        rootView.paintBackground(com.syrino.android.R.color.default_card_background_color)
    }

    override fun onPopulateView()
    {
        val model = model
        val card = model.card
        card.stateChangeListener = MNConsumer { refreshCard() }
        refreshCard()
    }

    fun refreshCard()
    {
        val getState = model.card.currentState
        val animation = IndividualProfilePromptCard.PromptState.getAnimationForTransition(lastState, getState)
        lastState = getState
        clearAllComponents()
        val card = model.card
        val component: BaseComponent<*, *> = card.getComponentForCurrentState(rootView as ViewGroup)
        component.createView(inflater)
        addComponent(component, -1, animation)
    }
}
