/*
 * Puts a detail card and a progress component together as the welcome checklist block and routes
 * their events through this composite's model. The child views are created and added in
 * onSetupComponents. onPopulateView then sets the card's visibility from the user's setting and
 * shows the view-list button only when navigation is not blocked.
 */
package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class WelcomeChecklistComposite private constructor(model: WelcomeChecklistModel) : BaseCompositeComponent<WelcomeChecklistComposite, WelcomeChecklistModel>(model) {

    val progressComponent: WelcomeProgressComponent = WelcomeProgressComponent.create()
    val detailComponent: WelcomeDetailComponent = WelcomeDetailComponent.create()

    override fun onRenderLayout() {
    }

    override fun onSetupComponents() {
        detailComponent.apply {
            createView(this@WelcomeChecklistComposite.inflater)
            addComponent(this)
            // Inside apply, model is the detail component's own model, so closing hides only the
            // detail card.
            model.onCloseButtonClickListener = { model.toggleGone(true) }
        }
        progressComponent.apply {
            createView(this@WelcomeChecklistComposite.inflater)
            addComponent(this)
            // On completion, navigation is unblocked and the view-list button is turned on before
            // the composite's own listener is called.
            model.onChecklistCompleteListener = {
                this@WelcomeChecklistComposite.model.shouldBlockNavigation = false
                progressComponent.model.shouldShowViewListButton = true
                this@WelcomeChecklistComposite.model.onChecklistCompleteListener()
            }
        }
    }

    override fun onPopulateView() {
        detailComponent.model.toggleGone(!User.current().getShouldShowWelcomeChecklistDetail())
        progressComponent.model.shouldShowViewListButton = !model.shouldBlockNavigation
    }

    companion object {

        fun create(): WelcomeChecklistComposite {
            return WelcomeChecklistComposite(WelcomeChecklistModel())
        }
    }
}
