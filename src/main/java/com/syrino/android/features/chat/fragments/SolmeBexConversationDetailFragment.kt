/*
 * Chat detail screen for a SolmeBex space. It turns off popup navigation, the presence bar and the
 * title component, and lets only space members type in the composer. It posts hidden and shown
 * events as it pauses and resumes, and clears the conversation shortly after pausing. Instances
 * come from create, which stores the conversation and input-focus flag in the arguments.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationLoadStatus
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.LinkedHashMap

@SingleInstanceNavigation
class SolmeBexConversationDetailFragment : BaseConversationDetailFragment() {
    override fun isPopupNavigation() = false
    override fun shouldShowPresenceBar() = false
    override fun shouldHaveTitleComponent() = false
    override fun enableNestedScrolling() = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        updateComposerTouchState()
        // Each change to the draft's asset re-renders the composer.
        composer.model.draft.onAssetChanged = MNAction {
            composer.renderAndPopulate()
        }
    }

    override fun onPause() {
        // The clear runs 500 ms later and is skipped if a load is in progress at that moment, so
        // data still arriving is not wiped.
        AppUtil.runAfterDelay(500) {
            if (conversation.loadStatus != ConversationLoadStatus.LOADING) {
                conversation.clear()
            }
        }
        // The hidden event is launched before super.onPause, while the shown event is launched
        // only after super.onResume.
        lifecycleScope.launch(block = PostConversationHiddenEvent(this))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(block = PostConversationShownEvent(this@SolmeBexConversationDetailFragment))
    }

    // Non-members get a touch handler on the composer instead of being able to type
    fun updateComposerTouchState() {
        val composerModel = composer.model
        // Membership is checked against solmeBex.id, which is this conversation's id; members get
        // no touch handler and type normally.
        composerModel.onTouch = if (User.current().isSolmeBexMember(solmeBex.id)) {
            null
        } else {
            MNResult {
                // The handler calls joinSpaceOrRun with an empty block and always returns true.
                joinSpaceOrRun { }
                true
            }
        }
        composerModel.markDirty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the view lifecycle scope, so collection is cancelled when the view is
        // destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            RepeatCollectVisibilityEvents(this@SolmeBexConversationDetailFragment)
        }
    }

    /**
     * Looks the space up by conversation id on every access, with no caching.
     */
    val solmeBex: SolmeBex get() = SolmeBex.get(conversation.id)

    /** The space this chat belongs to, read afresh on each call. */
    fun currentSpace(): SolmeBex = solmeBex

    /** The user joined or left this space: the composer follows the new membership. */
    fun onMembershipChanged() = updateComposerTouchState()

    companion object {
        @JvmStatic
        fun create(
            conversation: Conversation,
            inputFocused: Boolean = false,
        ): SolmeBexConversationDetailFragment {
            val fragment = SolmeBexConversationDetailFragment()
            // A newly constructed fragment has no arguments, so a fresh Bundle is normally used
            // here.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["conversation"] = conversation
            map["input_focused"] = inputFocused
            for ((key, value) in map) {
                // Stored under "conversation" and "input_focused"; the Boolean is Serializable,
                // and a Conversation that is not would make this cast throw ClassCastException.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
