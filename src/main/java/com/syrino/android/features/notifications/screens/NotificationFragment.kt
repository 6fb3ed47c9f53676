/*
 * Shows the notification list in a Compose screen, with a floating "mark all as read" badge drawn
 * over the bottom of the list. Screen places the list under the content the caller passes in. Each
 * item comes from the view model's notifications and is turned into a list item model. The badge
 * is visible only when NotificationManager reports unread notifications and the list was last
 * scrolled up. Clicking the badge calls the view model's onVisibleNotificationsRead. Once the view
 * exists, the fragment listens on the event bus, passes the id from each mark-as-read event to
 * NotificationManager, and refreshes the current user.
 */
package com.syrino.android.features.notifications.screens

import android.os.Bundle
import android.view.View
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.toPx
import com.syrino.android.extensions.wasLastScrollUp
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.NotificationsFragmentModel
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import com.syrino.android.ui.compose.components.floatingbadge.FloatingBadgeComponent
import com.syrino.android.ui.compose.components.floatingbadge.FloatingBadgeModel
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponent
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlin.math.roundToInt

@ShowDrawerButton
class NotificationFragment : BaseComposeFragment<NotificationsFragmentModel>(),
    CurrentNetworkContext {

    /**
     * The view model is built by a factory that takes no arguments, so it starts with no data from
     * the fragment.
     */
    private val viewModelDelegate by viewModels<NotificationsFragmentModel>(
        factoryProducer = {
            viewModelFactory {
                initializer { NotificationsFragmentModel() }
            }
        }
    )
    /**
     * Gives the base fragment the lazily created view model from the delegate.
     */
    override val viewModel: NotificationsFragmentModel
        get() = viewModelDelegate

    override val statusBarColor: MNColor
        get() = MNColor.surfaceColor

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            Column {
                content()
                // weight(1f) lets this Box take the column height left after content(), so the
                // list scrolls inside that space and the badge sits at the bottom of the list
                // area.
                Box(modifier = Modifier.weight(1f)) {
                    // The badge reads this same list state to find the last scroll direction.
                    LazyColumn(state = viewModel.lazyListState) {
                        items(viewModel.notifications) { data ->
                            NotificationListItemComponent(
                                model = NotificationListItemModel.fromNotificationData(data)
                            )
                        }
                    }
                    // It is drawn after the LazyColumn in the same Box, so it appears on top of
                    // the list.
                    MarkAllAsReadBadge()
                }
            }
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        // The theme wraps no content, so this slot draws nothing.
        MNTheme {
        }
    }

    @Composable
    internal fun BoxScope.MarkAllAsReadBadge() {
        // This is the slide distance in whole pixels. For example, at a density of 2.0, 20dp
        // becomes 40px. The badge enters from 40px below its place and leaves by moving 40px up,
        // fading in both cases.
        val offsetPx = 20.dp.toPx().roundToInt()
        val model = FloatingBadgeModel(
            text = MNString.fromStringRes(R.string.mark_all_as_read),
        )
        // Only shown while there is something unread and the list was last scrolled up
        val visible = NotificationManager.hasUnreadNotifications() && viewModel.lazyListState.wasLastScrollUp()

        FloatingBadgeComponent(
            model = model,
            visible = visible,
            onClick = {
                viewModel.onVisibleNotificationsRead()
            },
            surfaceColor = MNTheme.colors.fillInverted,
            textColor = MNTheme.colors.textInverted,
            style = MNTheme.typography.labelMediumBold,
            paddings = PaddingValues(MNTheme.spaces.spacing150),
            enter = slideInVertically { offsetPx } + fadeIn(),
            exit = slideOutVertically { -offsetPx } + fadeOut(),
            modifier = Modifier
                .align(Alignment.BottomCenter).padding(bottom = 20.dp)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(this) {
            // Any event that is not a NotificationMarkedAsReadEvent is ignored.
            collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { event ->
                if (event is NotificationMarkedAsReadEvent) {
                    NotificationManager.markAsRead(event.id)
                }
            }
        }
        // Both callbacks are empty, so this screen does nothing with the refresh result or its
        // failure.
        User.current().refresh(this, onSuccess = {}, onError = {})
    }

    companion object {
        fun create(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
