/*
 * Base class for the splash components. The companion picks which concrete component is used.
 * populateFadeout drives the fade from the model's animation state: a subclass calls it from
 * onPopulateView. Only when the state is BEGIN_FADE does it switch to FADING and start a 300 ms
 * fade. When the fade ends, it hides the image and sets the state to COMPLETE.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.syrino.android.extensions.gone
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.CustomTextView

abstract class ExternalSplashBaseComponent<S: BaseComponent<S, ExternalSplashModel>>(model: ExternalSplashModel)
    : BaseComponent<S, ExternalSplashModel>(model) {

    companion object {
        private const val FADE_OUT_DURATION = 300L

        /**
         * Returns the branded pro variant for every model.
         */
        fun create(model: ExternalSplashModel): ExternalSplashBaseComponent<*> =
            ExternalSplashBrandedProComponent(model)
    }

    /**
     * The subclass's view binding, bound once the component's view is attached.
     */
    protected fun <B : ViewBinding> binding(bind: (View) -> B): AutoComponentViewBinding<B> = AutoComponentViewBinding(this, bind)

    /**
     * Hides the build-info text view on every populate pass.
     */
    fun populateDebugInfo(view: CustomTextView) {
        view.gone()
    }

    fun populateFadeout(targetImage: ImageView?, vararg targetViews: View) {
        // Moving straight from BEGIN_FADE to FADING means repeated populate passes during the fade
        // start the animation only once.
        if (model.animationState == ExternalSplashAnimationState.BEGIN_FADE) {
            model.markFadeStarted()
            AnimationHelper.fadeOut(
                FADE_OUT_DURATION,
                null,
                {
                    // Runs in the fade's completion callback; the image is hidden on its own and
                    // may be null, while targetViews are the views that fade.
                    targetImage?.gone()
                    model.markFadeEnded()
                },
                null,
                *targetViews)
        }
    }
}
