/*
 * The Lanritor tab starts on an empty conversation screen and then may open a specific
 * conversation once its view exists. On view creation it prefetches the parent conversation for
 * the current network's Lanritor user. It opens a pending request first, and otherwise the
 * persisted conversation, but only on a fresh creation. While the view is started it listens on
 * NavigationCommandBus for select and reset commands, and each opened conversation is fetched in a
 * coroutine and shown with clearStack set.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigationCommandBus
import com.syrino.android.app.navigation.commands.ResetLanritorTabCommand
import com.syrino.android.app.navigation.commands.SelectLanritorConversationCommand
import com.syrino.android.features.bottomtabs.api.LanritorNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.lanritor.data.LanritorChatHelper
import com.syrino.android.features.lanritor.data.LanritorPendingNavigation
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * This annotation lets ContainerFragment.onResume show queued fragments marked for
 * LanritorNavigation.
 */
@NavigationType(LanritorNavigation::class)
class LanritorContainerFragment : ContainerFragment() {

    override val initialFragment: InitialFragment =
        InitialFragment(LanritorConversationDetailFragment.createEmpty())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when the current network has no Lanritor user id.
        Network.current().lanritorUserId?.let { memberId ->
            LanritorChatHelper.prefetchAndCacheParentConversation(this, memberId)
        }

        // A pending navigation request wins over the last persisted conversation
        val pending = LanritorPendingNavigation.consume()
        // For example, pending 42 opens and saves 42; no pending with null savedInstanceState
        // opens the persisted id; a restored state without pending gives null, so the restored
        // stack stays.
        val conversationId = pending
            ?: if (savedInstanceState == null) LanritorPersistence.activeConversationId else null
        if (conversationId != null) {
            fetchAndShowConversation(conversationId)
            // Only a pending id is saved, because a persisted id is already stored.
            if (pending != null) {
                LanritorPersistence.saveActiveConversation(pending)
            }
        }

        subscribeToNavigationCommands()
    }

    fun fetchAndShowConversation(conversationId: Long) {
        // This uses the fragment's lifecycleScope rather than the view's, so the fetch lasts
        // through view recreation until the fragment is destroyed.
        lifecycleScope.launch {
            val conversation = LanritorChatHelper.fetchConversation(conversationId)
            showFragment(LanritorConversationDetailFragment.create(conversation), clearStack = true)
        }
    }

    private fun subscribeToNavigationCommands() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts each time it
            // starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NavigationCommandBus.commands
                    .filterIsInstance<SelectLanritorConversationCommand>()
                    .collect { fetchAndShowConversation(it.conversationId) }
            }
        }
        // A separate coroutine collects reset commands independently of selection commands.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NavigationCommandBus.commands
                    .filterIsInstance<ResetLanritorTabCommand>()
                    .collect { showFragment(LanritorConversationDetailFragment.createEmpty(), clearStack = true) }
            }
        }
    }
}
