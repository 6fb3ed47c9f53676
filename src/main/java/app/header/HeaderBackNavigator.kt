/*
 * Click consumer for a dynamic title header whose behaviour depends on caseIndex. Case 0 opens the
 * main activity's drawer when the model's fragment has a drawer button, and otherwise does normal
 * back navigation. Any other index dismisses the full-screen container dialog when the fragment
 * uses popup navigation.
 */
package app.header

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

class HeaderBackNavigator(
    val model: DynamicTitleHeaderModel,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        // The cast only checks the argument's type; both branches read the captured model, not the
        // component.
        val it = it as DynamicTitleHeaderComponent
        when (caseIndex) {
        0 -> if (model.hasFragment() && model.fragment?.hasDrawerButton() == true) {
                            MBApplication.mainActivity.openDrawer(true)
                        } else {
                            FragmentNavigator.handleBackPressed()
                        }
        else -> if (model.hasFragment() && model.fragment?.isPopupNavigation() == true) {
                            FullScreenContainerDialog.dismissIfShowing()
                        }
    }
    }
}
