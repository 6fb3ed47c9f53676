/*
 * Finishes a deep link by reacting to one asynchronous result, with the reaction chosen by a mode
 * fixed at construction. Each mode casts the incoming value to the type its caller delivers: a
 * CommandError for most failure modes, or a payload such as gift transaction data, a member list,
 * an announcement, a space or a Boolean. It then shows any matching UI and reports to the
 * DeepLinkContext through signalSuccess or signalError. Several modes end in signalSuccess even
 * when nothing is shown or the fetch failed, so the link still counts as handled. Any unlisted
 * mode falls through to a referred-members failure path.
 */
package app.deeplink.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.ui.screens.announcement.AnnouncementFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Pairing a mode with the wrong type of T throws ClassCastException at that mode's cast.
 */
class DeepLinkSignalConsumer<T>(private val context: DeepLinkContext, private val mode: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (mode) {
            1 -> {
                val error = t as CommandError
                Timber.w("Could not fetch referral link: %s", error.message)
                context.signalError(error)
            }

            17 -> {
                val transactionData = t as GiftTransactionData
                GiftTransactionDialog(transactionData).show()
                context.signalSuccess()
            }

            18 -> {
                val error = t as CommandError
                // When fetching a single gift transaction fails, the gamification flag decides the
                // outcome: with the flag on, the full transactions list opens and the link counts
                // as handled; with it off, the error is logged and passed on.
                if (FeatureFlag.GAMIFICATION_POINTS.isEnabled()) {
                    GiftTransactionsFragment().show()
                    context.signalSuccess()
                } else {
                    Timber.e("Could not fetch gift transaction: %s", error.message)
                    context.signalError(error)
                }
            }

            28 -> {
                val membersList = t as ListData<MemberData>
                // Only the first referred member gets a screen, and any others in the list are
                // ignored.
                if (membersList.isNotEmpty()) {
                    ReferredUserJoinedFragment.create(membersList.firstOrDefault(MemberData()))
                        .show()
                    context.signalSuccess()
                } else {
                    Timber.d("Current user doesn't have referred members")
                    // With no referred members, the current user's ambassador new-level flag is
                    // cleared and an error is signalled without any CommandError attached.
                    User.current().clearAmbassadorNewLevelReached()
                    context.signalError()
                }
            }

            2 -> {
                val error = t as CommandError
                Timber.e("Could not open post for children: %s", error.message)
                context.signalError(error)
            }

            7 -> {
                val error = t as CommandError
                Timber.e("Could not open post: %s", error.message)
                context.signalError(error)
            }

            6 -> {
                val success = t as Boolean
                // Receives the Boolean outcome of the plan-about launch started by
                // BundleConversationConsumer mode 0.
                if (success) context.signalSuccess() else context.signalError()
            }

            21 -> {
                val error = t as CommandError
                Timber.e("Could not fetch announcement: %s", error.message)
                context.signalError(error)
            }

            20 -> {
                val announcementData = t as AnnouncementData
                FragmentNavigator.showFragment(AnnouncementFragment.newInstance(announcementData))
                context.signalSuccess()
            }

            5 -> {
                // Serves as the error handler for the PlanAboutLauncher builder used in
                // BundleConversationConsumer mode 1.
                val planAboutError = t as CommandError
                Timber.e("Could not launch Plan About: %s", planAboutError.message)
                context.signalError(planAboutError)
            }

            8 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            9 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            10 -> {
                val space = t as OwnableSpace
                // Only a space that allows creating a "tip" opens a draft quick post tagged with
                // that space; both branches signal success, so a missing permission is never
                // reported as an error.
                if (space.canCreate("tip")) {
                    val post = DraftQuickPost.create()
                    post.addTag(Tag.from(space))
                    PostFragment.create(post).show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }

            11 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            12 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            13 -> {
                val space = t as OwnableSpace
                // Works like mode 10 but for "poll": the draft is switched to a question before
                // tagging, and success is signalled whether or not the editor opens.
                if (space.canCreate("poll")) {
                    val post = DraftQuickPost.create()
                    post.setupQuestion()
                    post.addTag(Tag.from(space))
                    PostFragment.create(post).show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }

            14 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            15 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            16 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            22 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            23 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            3 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            4 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            24 -> {
                val error = t as CommandError
                Timber.e("Failed to launch about UI for space: %s", error.message)
                context.signalError(error)
            }

            27 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            19 -> {
                val space = t as LiveSpace
                // Starts the broadcast when the live space is transmitting, otherwise shows an
                // offline notice; both outcomes signal success.
                if (space.isTransmitting) {
                    LiveBroadcastActivity.start(space)
                } else {
                    DialogUtil.showInfo(R.string.live_deep_link_offline)
                }
                context.signalSuccess()
            }

            25 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            26 -> {
                val error = t as CommandError
                // A failed Live Space fetch is only logged as a warning, and the deep link still
                // signals success.
                Timber.w("Could not fetch Live Space: " + error.message)
                context.signalSuccess()
            }

            0 -> {
                val error = t as CommandError
                context.signalError(error)
            }

            else -> {
                // Any mode not listed here treats t as a CommandError, clears the ambassador flag
                // as the empty case of mode 28 does, and passes the error on.
                val error = t as CommandError
                Timber.d("Could not fetch referred members " + error.message)
                User.current().clearAmbassadorNewLevelReached()
                context.signalError(error)
            }
        }
    }
}
