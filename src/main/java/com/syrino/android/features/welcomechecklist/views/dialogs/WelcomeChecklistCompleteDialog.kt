/*
 * Shows the checklist-complete fragment inside a large container dialog. When the user taps the
 * fragment's button or presses back, the dialog is dismissed with a callback that runs the action
 * stored under "dismiss". That action travels as a Serializable argument, so instances must come
 * from create, or requireArguments throws when lazyContent is first read.
 */
package com.syrino.android.features.welcomechecklist.views.dialogs

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class WelcomeChecklistCompleteDialog : LargeContainerDialog()
{
    // Action passed in through the "dismiss" argument
    val lazyContent: MNAction by lazy {
        // Read lazily because the arguments are attached only after construction; a missing or
        // wrongly typed value fails at this cast.
        requireArguments().getSerializable("dismiss") as MNAction
    }

    companion object
    {
        @JvmStatic
        fun create(onDismiss: MNAction = RxUtil.getEmptyAction()): WelcomeChecklistCompleteDialog
        {
            val dialog = WelcomeChecklistCompleteDialog()
            val args = dialog.arguments ?: Bundle()
            val arguments = LinkedHashMap<String, Any?>()

            arguments["dismiss"] = onDismiss

            for ((key, value) in arguments)
            {
                // Each value is cast to Serializable, so an onDismiss action that is not
                // serializable throws here.
                args.putSerializable(key, value as Serializable?)
            }
            dialog.arguments = args

            return dialog
        }
    }

    override fun onCreateInitialContainer(): BaseComponentFragment = WelcomeChecklistCompleteFragment.create(MNAction {
        // Wrapped in a fresh action so that lazyContent is read only when dismissal actually
        // invokes it.
        dismiss(MNAction { lazyContent.run() })
    })

    override fun onBackPressed()
    {
        dismiss(MNAction { lazyContent.run() })
    }

    override fun getMarginTop(): Int
    {
        // Places the dialog 30% of the way down the screen; for example, a screen height of 2000
        // gives a top margin of 600.
        return (Config.getScreenHeight(requireContext()) * 0.3).toInt()
    }
}
