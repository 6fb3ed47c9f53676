/*
 * Routes the member picker's callbacks through one class whose result type is Any, so callers must
 * cast it. Index 1 yields a MemberPickerMode, index 2 yields a view-model factory, and the other
 * branches yield Unit. The factory branch reads fragment.mode, and the submit and paging branches
 * read fragment.viewModel. For this reason they depend on state the fragment has already set up.
 */
package app.chat.compose

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.dialogs.showAddMembersDestinationDialog
import com.syrino.android.features.chat.screens.MemberPickerFragment
import com.syrino.android.features.chat.screens.MemberPickerMode
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel

/**
 * Callbacks of [MemberPickerFragment]; [index] selects which one runs:
 * 0 submits the selection, 1 resolves the picker mode from the arguments,
 * 2 builds the view model factory, anything else loads the next page.
 */
class MemberPickerActions(
    private val fragment: MemberPickerFragment,
    private val index: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Copying to a list fixes the selection that the callbacks below capture,
                // independent of later changes to the view model's collection.
                val selectedList = fragment.viewModel.selectedMembers.toList()
                // An empty selection does nothing and the branch still returns Unit.
                if (selectedList.isNotEmpty()) {
                    // In create mode the network is asked for a conversation with these member ids
                    // and an empty set. On success the fragment gets the result together with the
                    // original selection, and failure is ignored. In add mode a dialog offers two
                    // AddMembersAction objects, index 0 and 1, one per choice.
                    when (val current = fragment.viewModel.mode) {
                        MemberPickerMode.CreateConversation -> NetworkPresenter.getMemberConversation(
                            fragment,
                            selectedList.map { it.id },
                            emptySet(),
                            { data -> fragment.onConversationResolved(data, selectedList) },
                            { }
                        )

                        is MemberPickerMode.AddMembers -> showAddMembersDestinationDialog(
                            AddMembersAction(fragment, current, selectedList, 0),
                            AddMembersAction(fragment, current, selectedList, 1)
                        )
                    }
                }
                // The explicit Unit gives this branch a value for the Any result.
                Unit
            }

            1 -> {
                // A missing tag defaults to the empty string, which reaches the else branch and
                // throws IllegalStateException.
                val modeTag = fragment.getArgumentSafe("mode_tag", "")
                when (modeTag) {
                    "create" -> MemberPickerMode.CreateConversation

                    "add" -> {
                        // A null argument also becomes an empty list through the elvis, so
                        // AddMembers always receives a set.
                        val existingMemberIds =
                            fragment.getArgumentSafe<ArrayList<Long>?>("existing_member_ids", ArrayList())
                                ?: ArrayList()
                        // A missing conversation id defaults to 0L and a missing promotion flag to
                        // false.
                        MemberPickerMode.AddMembers(
                            fragment.getArgumentSafe("conversation_id", 0L),
                            existingMemberIds.toSet(),
                            fragment.getArgumentSafe("is_promoting_pair", false)
                        )
                    }

                    else -> error("Unknown MemberPicker mode tag: $modeTag")
                }
            }

            // Without a space_id argument, the factory uses the current network's id.
            2 -> MemberPickerFragmentModel.Factory(
                fragment.mode,
                fragment.getArgumentSafe("space_id", Network.current().id)
            )

            else -> {
                // Every index other than 0, 1 and 2 lands here and asks the view model for the
                // next page.
                fragment.viewModel.loadNextPage(fragment)
                Unit
            }
        }
    }
}
