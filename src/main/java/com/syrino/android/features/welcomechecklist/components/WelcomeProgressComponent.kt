/*
 * Draws the welcome checklist's progress bar, its label and a view-list button, all from the
 * current network's checklist. Layout setup colors the bar from the network theme and styles the
 * button once, and onPopulateView copies the completed and total counts into the bar each time.
 * While the view is attached, a callback registered on the checklist passes its property changes
 * to this component's model on the UI thread. It is removed on detach, so the checklist stops
 * calling a detached component.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import androidx.databinding.Observable
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class WelcomeProgressComponent private constructor(model: WelcomeProgressModel) : BaseComponent<WelcomeProgressComponent, WelcomeProgressModel>(model) {

    private val binding: ComponentWelcomeProgressBinding by AutoComponentViewBinding(this) {
        ComponentWelcomeProgressBinding.bind(rootView)
    }

    override fun getLayoutResource() = R.layout.component_welcome_progress

    override fun onInitializeLayout(view: View) {
        binding.apply {
            welcomeProgressBar.trackColor = Network.current().theme.fillButtonThemeSubtleColor.get(view)
            welcomeProgressBar.setIndicatorColor(Network.current().theme.buttonColor.get(view))
            // The bar shows the checklist's counts (onPopulateView); a value saved with the main
            // tab's view and restored when it comes back would draw an older count.
            welcomeProgressBar.isSaveEnabled = false
            viewListButton.apply {
                setSize(ButtonSize.TINY)
                setButtonFromStyle(LegacyButtonStyle.FILL_NETWORK_SMALL)
                setHorizontalPadding(resolveDimen(R.dimen.keyline_0))
                setText(R.string.view_list)
                // Opens the checklist screen over the current one.
                setOnClickListener { WelcomeChecklistFragment.create().show() }
            }
        }
    }

    override fun onPopulateView() {
        val checklist = Network.current().welcomeChecklist
        binding.apply {
            welcomeProgressBar.progress = checklist.totalCompletedCount
            welcomeProgressBar.max = checklist.totalCount
            welcomeProgressLabel.text = resolveString(R.string.checklist_progress, checklist.getProgress())
            // The composite sets this flag from its navigation block and turns it on when the
            // checklist completes.
            viewListButton.visible(model.shouldShowViewListButton)
        }
    }

    override fun onRenderLayout() {
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()

        // Registration follows attachment, and the detach override removes this same observer
        // instance.
        Network.current().welcomeChecklist.addOnPropertyChangedCallback(observer)
    }

    override fun onComponentViewDetached() {
        // Removed before super, so the callback is gone before the base class finishes detaching.
        Network.current().welcomeChecklist.removeOnPropertyChangedCallback(observer)

        super.onComponentViewDetached()
    }

    // Forwards checklist property changes to the model on the UI thread
    private val observer = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Posting to the UI thread means the model's listeners update views there, whatever
            // thread the checklist notifies from; only the property id is passed on.
            AppUtil.runOnUiThread { model.notifyPropertyChanged(propertyId) }
        }
    }

    companion object {

        fun create(): WelcomeProgressComponent {
            return WelcomeProgressComponent(WelcomeProgressModel())
        }
    }
}
