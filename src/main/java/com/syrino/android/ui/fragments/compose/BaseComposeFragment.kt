/*
 * Base for fragments whose whole view is one ComposeView drawn from a typed view model.
 * onCreateView builds that view, passes the title slot into the subclass's Screen, and under popup
 * navigation also attaches the same title slot to FullScreenContainerDialog. The popup helpers let
 * callers close the full-screen dialog before running a navigation step.
 */
package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

abstract class BaseComposeFragment<T : BaseComposeFragmentModel<T>> : MBFragment() {
    abstract val viewModel: T
    private val viewCompositionStrategy = ViewCompositionStrategy.Default

    /**
     * If a dialog instance exists, its window animations are turned off and the action is run from
     * its dismiss listener, so the action waits for the dismissal; with no instance the action
     * runs at once.
     */
    fun dismissPopupThenLaunch(action: () -> Unit) {
        FullScreenContainerDialog.instance?.apply {
            dialog?.window?.setWindowAnimations(0)
            addOnDismissListener { action() }
            FullScreenContainerDialog.dismissIfShowing()
        } ?: action()
    }

    fun hasPopupParent(): Boolean =
        isPopupNavigation() && FullScreenContainerDialog.canNavigateBack(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val view = ComposeView(context).also {
            it.setViewCompositionStrategy(viewCompositionStrategy)
        }
        if (isPopupNavigation()) {
            FullScreenContainerDialog.attachTitleComponent(GenericComposeComponentAdapter { TitleComponentSlot() }, this)
        }
        view.setContent { Screen { TitleComponentSlot() } }
        return view
    }

    /** The title's leading (back) icon: goes back to the screen shown before this one. */
    open fun onTitleLeadingIconClicked() = popToPreviousFragment()

    @Composable
    open fun TitleComponentSlot() {}

    @Composable
    abstract fun Screen(content: @Composable () -> Unit)
}
