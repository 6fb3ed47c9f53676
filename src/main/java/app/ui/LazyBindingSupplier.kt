/*
 * Runs one of thirty branches on a single captured object and returns the outcome as Any. Most
 * kinds cast target to a UI component and return a view binding for its root view. The rest read
 * fragment arguments or saved state, show toasts or dialogs, wake a Recomposer frame awaiter, or
 * push realtime video updates into feed cards, and return Unit. Every branch casts target to a
 * non-null type, so a null or mistyped target throws instead of returning.
 */
package app.ui

import androidx.compose.runtime.Recomposer
import androidx.navigation.NavBackStackEntry
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.m5.inbox.InboxViewModel
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.tickets.create.data.TicketRepository
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenViewModel
import kotlinx.coroutines.CancellationException

// kind selects which bundled behaviour invoke() runs against target.
class LazyBindingSupplier(private val target: Any?, private val kind: Int) : () -> Any {
    /**
     * Each call works from scratch, and nothing is cached between invocations.
     */
    override fun invoke(): Any {
        // result is declared once and assigned in every branch, so the compiler can prove it holds
        // a value before the return.
        val result: Any
        when (kind) {
            // The dispatcher runs only for its effect, and the caller gets Unit.
            0 -> {
                (target as ActionDispatcher).run()
                result = Unit
            }
            // The binding kinds (1–6, 9, 10, 12, 13, 15–17, 19, 20) all follow this shape: they
            // bind the component's root view with its generated ViewBinding class, which throws if
            // a required child view is missing. A new binding object is built on every invoke.
            1 -> {
                result =
                    ComposerComponentBinding.bind((target as ComposerComponent).getRootView())
            }
            2 -> {
                result =
                    ComponentExternalLinkAttachmentBinding.bind((target as ExternalLinkAttachmentDefaultComponent).getRootView())
            }
            3 -> {
                result =
                    ComponentExternalLinkSmallAttachmentBinding.bind((target as ExternalLinkAttachmentSmallComponent).getRootView())
            }
            4 -> {
                result =
                    ComponentInternalLinkAttachmentBinding.bind((target as InternalLinkAttachmentDefaultComponent).getRootView())
            }
            5 -> {
                result =
                    ComponentInternalLinkSmallAttachmentBinding.bind((target as InternalLinkAttachmentSmallComponent).getRootView())
            }
            6 -> {
                result =
                    ComponentMembershipStatusStepBinding.bind((target as InternalMembershipStatusStepComponent).getRootView())
            }
            7 -> {
                val data = target as JSToastData
                // A toast with no type is shown in the SUCCESS style.
                ToastUtil.showStyle(
                    data.message,
                    data.type ?: ToastStyle.SUCCESS
                )
                result = Unit
            }
            8 -> {
                val recomposer = target as Recomposer
                // The continuation is taken while holding the lock on recomposer.c, and the
                // shutdown check runs inside the same lock. No other code synchronizing on that
                // object can run between the two steps.
                val continuation = synchronized(recomposer.c) {
                    val pending = recomposer.c()
                    // Enum compareTo follows declaration order. ShuttingDown and every State
                    // declared before it give zero or less, so the awaiter is cancelled with
                    // recomposer.e as the cause rather than left waiting.
                    if ((recomposer.w.value as Recomposer.State).compareTo(Recomposer.State.ShuttingDown) <= 0) {
                        throw CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.e
                        )
                    }
                    pending
                }
                // The continuation is resumed only after the lock is released, so resumed code
                // never runs inside it. When c() returned null there is nothing to resume, and the
                // call is skipped.
                continuation?.resumeWith(Result.success(Unit))
                result = Unit
            }
            9 -> {
                result =
                    ComponentPlanLinkAttachmentBinding.bind((target as PlanLinkAttachmentDefaultComponent).getRootView())
            }
            10 -> {
                result =
                    ComponentPlanLinkSmallAttachmentBinding.bind((target as PlanLinkAttachmentSmallComponent).getRootView())
            }
            // A new AnalyticsContext is built on every call and passed as the fallback for the
            // "analytics_context" argument, and the result is cast back to AnalyticsContext.
            11 -> result =
                (target as GifPickerPopup).getArgumentSafe("analytics_context", AnalyticsContext()) as AnalyticsContext
            12 -> {
                result =
                    ComponentPollLinkAttachmentBinding.bind((target as PollLinkAttachmentDefaultComponent).getRootView())
            }
            13 -> {
                result =
                    ComponentPollLinkSmallAttachmentBinding.bind((target as PollLinkAttachmentSmallComponent).getRootView())
            }
            14 -> result = (target as NavBackStackEntry).h.getSavedStateHandle()
            15 -> {
                result =
                    ComponentPollChoiceBinding.bind((target as PollChoiceComponent).getRootView())
            }
            16 -> {
                result =
                    ComponentSpaceLinkAttachmentBinding.bind((target as SpaceLinkAttachmentDefaultComponent).getRootView())
            }
            17 -> {
                result =
                    ComponentSpaceLinkSmallAttachmentBinding.bind((target as SpaceLinkAttachmentSmallComponent).getRootView())
            }
            18 -> {
                // Shows an info dialog whose message is a string resource formatted with the name
                // of the poll's owning space tag.
                DialogUtil.showInfo(
                    MNString.fromStringRes(
                        2131953844,
                        (target as PollCard).owningSpaceTag.name
                    )
                )
                result = Unit
            }
            19 -> {
                result =
                    ComponentWelcomeDetailBinding.bind((target as WelcomeDetailComponent).getRootView())
            }
            20 -> {
                result =
                    ComponentWelcomeProgressBinding.bind((target as WelcomeProgressComponent).getRootView())
            }
            // Kinds 21 to 24 pass the cast target to the static a of the named class and return
            // whatever it returns.
            21 -> result = HelpCenterViewModel.a((target as HelpCenterViewModel))
            22 -> result = InboxViewModel.a((target as InboxViewModel))
            23 -> result = QuestionState.a((target as QuestionState))
            24 -> result = TicketsScreenViewModel.a((target as TicketRepository))
            // SolmeBex.EMPTY is passed as the default for "space", and Course.EMPTY for "course"
            // below.
            25 -> result =
                (target as AboutSolmeBexFragment).getArgumentSafe("space", SolmeBex.EMPTY) as SolmeBex
            // The cast to Course<*> leaves the type argument unchecked.
            26 -> result =
                (target as FullTableOfContentsPopup).getArgumentSafe("course", Course.EMPTY) as Course<*>
            // Returns the search text field's text as read at the time of the call.
            27 -> result =
                (target as SpaceSelectionModel).searchModel.textFieldState.text
            28 -> {
                val data = target as VideoThumbnailCapturedData
                val externalAssetId = data.externalAssetId
                // Every card in Feed.cards that is a PostCard with a matching main video asset id
                // is updated. Several matches are all updated, and no match means nothing happens.
                // filter finishes building its list before any update runs.
                Feed.cards.values
                    .filter { it is PostCard && it.mainVideoExternalAssetId == externalAssetId }
                    .forEach {
                        (it as PostCard).updateFromRealtime(data)
                    }
                result = Unit
            }
            else -> {
                // Any kind outside 0–28, negative ones included, lands here and treats target as
                // VideoTranscodingFinishedData.
                val data = target as VideoTranscodingFinishedData
                val card = Feed.findPostCardByPostId(data.postId)
                // When no card has this post id, both the update and the toast are skipped.
                if (card != null) {
                    card.updateFromRealtime(data)
                    // The toast appears only for the current user's own upload, and only when
                    // assetStatus equals "complete" exactly. For example, "Complete" or a null
                    // status shows no toast, though the card is still updated.
                    if (data.creatorId == User.current().id && data.assetStatus == "complete") {
                        ToastUtil.showSuccess(2131954365)
                    }
                }
                result = Unit
            }
        }
        return result
    }
}
