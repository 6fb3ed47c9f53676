/*
 * Runs one of a fixed set of UI actions picked by an integer selector, so one serializable object
 * can be passed wherever an MNAction callback is expected. Some branches chain to each other by
 * building a new CompositeAction with another selector. Selector 1 gives selector 2 to the
 * checklist-complete dialog, and selector 11 gives selector 12 to the billing flow so that the
 * loading dialog it opened is closed again. Most branches act on global objects such as
 * FragmentNavigator, FullScreenContainerDialog and LoadingDialog rather than on fields of this
 * object.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * The selector is the only field, so it is all that serialization carries.
 */
class CompositeAction(val selector: Int) : MNAction, Serializable {
    // Each selector value picks one action; values with an empty body do nothing.
    @Throws(IllegalAccessException::class)
    override fun runThrows() {
        // Values outside 0..28 fall into the empty else branch, so an unknown selector is ignored
        // and nothing is thrown.
        when (selector) {
            0 -> {
            }
            1 -> {
                // The completion dialog is shown only when no full-screen container dialog is
                // showing, so it is never stacked on top of one.
                if (!FullScreenContainerDialog.isShowing()) {
                    // The dialog receives selector 2 as its action, which pops the checklist
                    // screen only if that screen is still showing.
                    WelcomeChecklistCompleteDialog.create(CompositeAction(2)).show()
                }
            }
            2 -> {
                // Without this check, the back press could pop some other screen after the user
                // has already left the checklist.
                if (FragmentNavigator.isShowingFragment(WelcomeChecklistFragment::class.java)) {
                    FragmentNavigator.handleBackPressed()
                }
            }
            3 -> {
                DraftComment.clearThread()
                FullScreenContainerDialog.forceDismissIfShowing(true)
            }
            4 -> {
            }
            5 -> {
                SearchResults.clear()
            }
            6 -> {
            }
            7 -> {
                Conversations.refresh()
            }
            8 -> {
            }
            9 -> {
                Timber.d("Default Success Handler Invoked")
            }
            10 -> {
                // The deferred link is read once into a local, so the null check and the invoke
                // see the same value.
                val context = DeepLinkManager.deferredLink
                if (context != null) {
                    DeepLinkManager.invokeLink(context)
                }
            }
            11 -> {
                // A user whose Apple subscription is past due is sent to the Apple manage link in
                // the browser. Any other user gets the in-app billing flow behind a dark loading
                // dialog.
                if (User.current().isPastDueSubscriptionApple()) {
                    AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
                } else {
                    LoadingDialog.showDark()
                    // Selector 12 is passed as the callback, so the loading dialog shown on the
                    // line above is closed when the billing flow calls back.
                    PaymentController.launchBillingInfo(CompositeAction(12))
                }
            }
            12 -> {
                LoadingDialog.close()
            }
            13 -> {
                // An empty action is passed, so nothing runs when the purchase flow calls back.
                PaymentController.launchPurchases(RxUtil.getEmptyAction())
            }
            14 -> {
                FragmentNavigator.handleBackPressed()
            }
            15 -> {
                FragmentNavigator.handleBackPressed()
            }
            16 -> {
                FragmentNavigator.handleBackPressed()
            }
            17 -> {
                FragmentNavigator.handleBackPressed()
            }
            18 -> {
                // The toast text comes from a string resource id. Then the screen is left the same
                // way as in the other back-press selectors.
                ToastUtil.showDefault(2131954171)
                FragmentNavigator.handleBackPressed()
            }
            19 -> {
                FragmentNavigator.handleBackPressed()
            }
            20 -> {
            }
            21 -> {
                LoadingDialog.close()
            }
            22 -> {
                Timber.d("Session Resolution Started")
            }
            23 -> {
                FragmentNavigator.handleBackPressed()
            }
            24 -> {
                // Two back presses pop two screens in a row. Selector 25 does the same. A popup's
                // pop runs later, so it is run before the second press, which then sees one screen
                // left and closes the popup.
                FragmentNavigator.handleBackPressed()
                // If there is no container dialog instance, the ?. chain does nothing and the two
                // presses run back to back without the flush.
                FullScreenContainerDialog.instance?.childFragmentManager?.executePendingTransactions()
                FragmentNavigator.handleBackPressed()
            }
            25 -> {
                FragmentNavigator.handleBackPressed()
                // This is the same sequence as selector 24.
                FullScreenContainerDialog.instance?.childFragmentManager?.executePendingTransactions()
                FragmentNavigator.handleBackPressed()
            }
            26 -> {
                FragmentNavigator.handleBackPressed()
            }
            27 -> {
            }
            28 -> {
            }
            else -> {
            }
        }
    }
}
