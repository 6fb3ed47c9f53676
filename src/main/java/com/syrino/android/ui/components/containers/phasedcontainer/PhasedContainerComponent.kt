/*
 * Shows whichever phase a PhasedContainerModel currently points to inside a single container view.
 * On each populate it empties the container and runs the model's pre-switch handler. It then
 * builds a fresh component from the current phase binder, attaches that component's view and
 * populates it, and finally runs the post-switch handler. A spinner is toggled against the
 * container while busy.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

class PhasedContainerComponent(model: PhasedContainerModel)
    : BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model)
{
    //region BINDING HELPERS
    override fun getLayoutResource(): Int = R.layout.component_container

    private val bindingDelegate = AutoComponentViewBinding(this, ComponentContainerBinding::bind)
    val binding: ComponentContainerBinding by bindingDelegate
    //endregion

    override fun onInitializeLayout(view: View) { }

    /**
     * The spinner shows while busy. keepInBackgroundIfBusy decides whether the container is hidden
     * through hidden(busy) or through visible(!busy).
     */
    override fun onShowSpinner(busy: Boolean) {
        binding.spinner.visible(busy)
        if (model.keepInBackgroundIfBusy) {
            binding.componentContainer.hidden(busy)
        }
        else {
            binding.componentContainer.visible(!busy)
        }
    }

    override fun onPopulateView()
    {
        // Cleared first so that the previous phase's view never stays beside the new one, even
        // when the guards below skip adding anything.
        binding.componentContainer.removeAllViews()

        model.preSwitchHandler?.accept(model)

        // A new component is created from the binder on every populate, before the guards run, so
        // phase components are not reused between switches.
        model.getCurrentPhase()?.let { binder ->
            val component = binder.createComponent()
            when {
                !isLayoutInitialized() -> Timber.v("Skipping Populate - Layout not initialized")
                !hasInflater() -> Timber.v("Skipping Populate - Inflater is null")
                !model.hasCurrentPhase() -> Timber.v("Skipping Populate - No Current Phase")
                else -> {
                    Timber.v("Creating ${component.javaClass.simpleName}")
                    val view = component.createView(mInflater, binding.componentContainer, mSavedInstanceState)
                    // Detach the view from any previous parent before adding it to the container
                    (view.parent as? ViewGroup)?.removeView(view)
                    binding.componentContainer.addView(view)
                    component.renderAndPopulate()
                }
            }

        }

        model.postSwitchHandler?.accept(model)
    }

    override fun onRenderLayout()
    {
        // Not Implemented
    }
}
