/*
 * Dispatches a callback result to one of six branches picked by kind: opening the camera, seeding
 * a gift leaderboard, finishing social authorization, restoring a switch after an error, opening a
 * conversation, or running a plain action. target holds the single object each branch needs and is
 * cast back on use, so a kind paired with the wrong target type fails with a ClassCastException.
 * flag is read differently by each branch. Both public constructors build the same object and
 * differ only in parameter order.
 */
package app.onboarding.callbacks

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationAction
import com.syrino.android.features.chat.fragments.openConversation
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.leaderboard.screens.LeaderboardFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil
import app.compose.lambdas.DialogDismissAction
import app.onboarding.consumers.SocialAuthConsumer

import java.io.Serializable

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

// One consumer type serving several callbacks; kind selects which one runs.
class DispatchConsumer : MNConsumer<Any?>, Serializable {
    private val kind: Int
    private val flag: Boolean
    private val target: Any?

    private constructor(kind: Int, flag: Boolean, target: Any?) {
        this.kind = kind
        this.flag = flag
        this.target = target
    }

    constructor(target: Any?, flag: Boolean, kind: Int) : this(
        kind,
        flag,
        target
    )

    constructor(flag: Boolean, target: Any?, kind: Int) : this(
        kind,
        flag,
        target
    )

    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        when (kind) {
            // t is a Boolean, and false does nothing. True opens the camera for an existing user
            // when flag is set, or for network creation otherwise, with dismissal routed back to
            // the listener.
            0 -> {
                val dialogDismissListener = target as OnDialogDismissListener
                if (t as Boolean) {
                    FragmentNavigator.showFragment(
                        if (flag) CameraFragment.createForExistingUser(true) else CameraFragment.createForNetworkCreation(),
                        dismissListener = DialogDismissAction(dialogDismissListener, 2)
                    )
                }
            }
            1 -> {
                val leaderboardFragmentModel = target as LeaderboardFragmentModel
                val leaderboard = t as GiftLeaderboard
                // Applies only while no leaderboard is selected and flag is false. The state then
                // holds just this leaderboard with loading cleared, and its gift is selected.
                if (!leaderboardFragmentModel.hasSelectedLeaderboard && !flag) {
                    leaderboardFragmentModel.stateFlow.update {
                        it.copy(giftLeaderboards = listOf(leaderboard), isLoading = false)
                    }
                    LeaderboardFragmentModel.selectGift(leaderboard.giftId)
                }
            }
            2 -> {
                val baseExternalSocialAuthFragmentModel = target as BaseExternalSocialAuthFragmentModel
                val result = t as AppSessionResult

                if (result.isSuccess()) {
                    // On success, membership status is refreshed with ConversationAction and
                    // SocialAuthConsumer as follow-ups. On failure, the original error is shown
                    // and the model goes back.
                    AppSession.membershipStatus.refreshMembershipStatus(
                        baseExternalSocialAuthFragmentModel.handler,
                        ConversationAction(baseExternalSocialAuthFragmentModel, flag, 2),
                        SocialAuthConsumer(
                            baseExternalSocialAuthFragmentModel,
                            0
                        )
                    )
                } else {
                    DialogUtil.showError(result.originalError)
                    baseExternalSocialAuthFragmentModel.goBack()
                }
                // Cleared on both paths, after the success or failure handling has been started.
                baseExternalSocialAuthFragmentModel.authorizationPending = false
            }
            3 -> {
                val switchModel = target as SwitchModel
                // After the error is logged and shown, the switch goes idle and is set to the
                // opposite of flag; e.g. flag true leaves it untoggled.
                val error = t as CommandError
                Timber.w(error)
                DialogUtil.showError(error)
                switchModel.markIdle()
                switchModel.setToggled(!flag)
            }
            4 -> {
                val conversationDetailFragment = target as BaseConversationDetailFragment
                val conversation = t as Conversation
                // Runs in the fragment's lifecycleScope, so the launched work is cancelled when
                // that lifecycle is destroyed.
                conversationDetailFragment.lifecycleScope.launch {
                    conversationDetailFragment.openConversation(conversation, flag)
                }
            }
            else -> {
                // Any kind other than 0 to 4 treats target as an action and runs it only when flag
                // is false; t is ignored.
                val action = target as MNAction
                if (!flag) {
                    action.run()
                }
            }
        }
    }
}
