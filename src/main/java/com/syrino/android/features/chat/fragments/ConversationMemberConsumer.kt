/*
 * Handles results for the member picker used to start a conversation, with the branch chosen by
 * kind. Kind 0 runs after a member page loads: it marks the loaded members that are already
 * selected, locks the rest when the selection is full, stops the refresh indicator and redraws.
 * Kind 1 stops the indicator and shows a command error. Other kinds read a button model and
 * request a conversation for the selected members. Each branch casts t to its expected type, so a
 * value of the wrong type throws.
 */
package com.syrino.android.features.chat.fragments

import app.live.callbacks.DeferredNavigationAction
import callbacks.FlexSpaceActionCallback
import app.dispatch13.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ConversationMemberConsumer(
    private val fragment: ConversationMemberFragment,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {

//<editor-fold desc="acceptThrows">
    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                t as PaginationResult
                // Update selection state for loaded members who are already selected
                val members = fragment.chatStartMembers
                val recycler = fragment.recyclerComponent
                val selected = fragment.selectedPresence
                // Matching is by id. For example, if a selected entry has person.id 42 and the
                // member at index 3 has memberData.id 42, then selectMemberAt(3) is called.
                members.forEachIndexed { index, member ->
                    if (selected.any { it.person.id == member.memberData.id }) {
                        members.selectMemberAt(index)
                    }
                }
                // Disable unselected if chat is full
                if (selected.isFull) members.disableAllUnselected()

                // Refresh
                if (recycler.isRecyclerRefreshing()) recycler.toggleRecyclerRefreshing(false)
                // Full redraw, because selection and enabled state may have changed at any index.
                fragment.adapter.notifyDataSetChanged()
            }
            1 -> {
                t as CommandError
                // Refresh
                if (fragment.recyclerComponent.isRecyclerRefreshing()) fragment.recyclerComponent.toggleRecyclerRefreshing(false)
                // The refresh indicator is stopped first, so a failed load does not leave it
                // running behind the dialog.
                DialogUtil.showError(t, DeferredNavigationAction(19))
            }
            else -> {
                val model = t as ButtonGutterModel
                val selected = fragment.selectedPresence.memberList
                // With an empty selection nothing happens: the button is not marked busy and no
                // request is sent.
                if (selected.isNotEmpty()) {
                    model.markBusy(true)
                    val ids = selected.map { it.id }
                    // Sends the selected ids with an empty second set. Results go to the two
                    // callbacks, one built from the fragment and selection and one from the button
                    // model.
                    NetworkPresenter.getMemberConversation(
                        fragment,
                        ids.toList(),
                        emptySet(),
                        CallbackDispatcher(fragment, selected, 7),
                        FlexSpaceActionCallback(model, 1),
                    )
                }
            }
        }
    }

//</editor-fold>

}
