/*
 * Fades a sub component's root view in or out and records the faded state in its model, so the
 * state outlives the view. Before the layout exists, the fade calls only return the component. The
 * instant fade is the exception: it still marks the model. onInitializeLayout and
 * onComponentViewAttached later reapply a stored faded-out state through restoreFadeOut.
 */
package com.syrino.android.ui.components.subcomponent

import android.view.View
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

/**
 * Base sub component whose view can be faded in and out.
 */
abstract class BaseSubComponent<C, M>
constructor(
    model: M
) : BaseComponent<C, M>(model) where
        C : BaseSubComponent<C, M>,
        M : BaseSubComponentModel<M> {

    //region Actions
    @Suppress("UNCHECKED_CAST")
    fun fadeItemIn(): C {
        if (!isLayoutInitialized()) {
            return this as C
        }

        // Skipping a model that is not faded out keeps repeated calls from replaying the fade-in
        // animation.
        if (!model.isFadedOut()) {
            return this as C
        }

        model.signalFadingIn()
        AnimationHelper.fadeIn(rootView)
        return this as C
    }

    @Suppress("UNCHECKED_CAST")
    fun fadeItemOut(): C {
        if (!isLayoutInitialized()) {
            return this as C
        }

        if (model.isFadedOut()) {
            return this as C
        }

        model.signalFadingOut()
        AnimationHelper.fadeOut(rootView)
        return this as C
    }

    @Suppress("UNCHECKED_CAST")
    fun fadeItemOutInstantly(): C {
        // The model is marked before the layout check, so a view built later starts faded out.
        model.signalFadingOut()

        if (!isLayoutInitialized()) {
            return this as C
        }

        AnimationHelper.restoreFadeOut(rootView)
        return this as C
    }
    //endregion

    //region Internal
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        if (model.isFadedOut()) {
            AnimationHelper.restoreFadeOut(rootView)
        }
    }

    override fun onInitializeLayout(view: View) {
        if (model.isFadedOut()) {
            AnimationHelper.restoreFadeOut(view)
        }
    }
    //endregion
}
