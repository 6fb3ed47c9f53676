package notifications

import androidx.lifecycle.lifecycleScope
import app.quiz.QuizNavigationAction
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.launch
import members.DefaultErrorHandler

/**
 * Actions of the notification screen: type 0 scrolls the list to the top,
 * any other type marks all notifications as read.
 */
class NotificationFragmentAction(private val fragment: NotificationFragment, private val type: Int) : () -> Unit {

    override fun invoke() {
        when (type) {
            // Runs in lifecycleScope, so it is cancelled if the fragment's lifecycle is destroyed
            // first.
            0 -> fragment.lifecycleScope.launch {
                fragment.viewModel.scrollToTop()
            }
            else -> {
                // The dialog is shown before the mark-all-as-read request is started.
                LoadingDialog.showDark()
                NotificationManager.markAllAsRead(
                    fragment,
                    QuizNavigationAction(4),
                    DefaultErrorHandler(18)
                )
            }
        }
    }
}
