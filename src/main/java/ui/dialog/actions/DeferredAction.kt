/*
 * Packs many unrelated no-argument callbacks into one Function0 class. kind selects the behavior,
 * and when invoke runs, the untyped primary and secondary slots are cast back to the types that
 * branch expects, with the boolean flag choosing between paths. Construction only stores values;
 * nothing happens until invoke is called, and a slot that holds the wrong type for its kind fails
 * with a ClassCastException at that point. Most branches return Unit, while kinds 2, 13 and 14
 * return whatever their delegated call returns.
 */
package ui.dialog.actions

import android.content.Context
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.FunctionCallback
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.dialogs.showLeaveConversationDialog
import com.syrino.android.features.chat.dialogs.showRemoveMemberDialog
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyModel
import com.syrino.android.features.feed.compose.cards.components.body.shouldRouteToDetail
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PercentagePollContentModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class DeferredAction private constructor(
    val kind: Int,
    val primary: Any?,
    val flag: Boolean,
    val secondary: Any?,
) : Function0<Any?> {

    /**
     * The three public constructors take the same four values in different orders and all forward
     * to the private one, so the caller's argument order decides which value lands in which slot;
     * kind is always the last argument.
     */
    constructor(secondary: Any?, primary: Any?, flag: Boolean, kind: Int) : this(kind, primary, flag, secondary)
    constructor(secondary: Any?, flag: Boolean, primary: Any?, kind: Int) : this(kind, primary, flag, secondary)
    constructor(flag: Boolean, secondary: Any?, primary: Any?, kind: Int) : this(kind, primary, flag, secondary)

    /**
     * Shortcut for the edit action: it fixes kind to 1, with the card as primary and the consumer
     * as secondary.
     */
    constructor(card: PostCard, flag: Boolean, consumer: MNConsumer<Any?>) : this(1, card, flag, consumer)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val ctx = secondary as Context
                val card = primary as PostCard
                // flag selects the event-instance share path, which requires the card to be an
                // EventCard; otherwise any PostCard goes through the generic share.
                if (flag) {
                    AppUtil.launchShareEventInstanceCard(ctx, card as EventCard)
                } else {
                    AppUtil.launchShareCard(ctx, card)
                }
                return Unit
            }
            1 -> {
                val card = primary as PostCard
                val callback = secondary as MNConsumer<Any?>
                Timber.d("Edit Selected")
                // handled records whether a branch below acted. A card with no edit path therefore
                // still sends exactly one callback, carrying an empty MoreMenuResult.
                var handled = false
                if (card is EventCard) {
                    // For an EventCard, flag opens the single-versus-all-instances dialog, whose
                    // two choices are EventPostAction with 4 and 5; without flag, the event editor
                    // opens directly. Neither path calls the callback.
                    if (flag) {
                        DialogUtil.showSingleVsAllInstanceDialog(
                            4, true,
                            EventPostAction(card, 4),
                            EventPostAction(card, 5),
                        )
                    } else {
                        WebUiNavigator.inNetwork().editEvent(card).show()
                    }
                    handled = true
                } else if (card is ArticleCard) {
                    WebUiNavigator.inNetwork().editArticle(card).show()
                    handled = true
                }

                if (!handled) {
                    // Quick posts and polls open no editor here; instead they go back to the
                    // callback as a POST_EDIT result.
                    if (card is QuickPostCard || card is PollCard) {
                        MNCallback.safeInvoke(
                            callback,
                            MoreMenuResult.create(MoreMenuAction.POST_EDIT),
                        )
                        handled = true
                    }
                    if (!handled) {
                        Timber.d("Got a non-valid PostCard type for Edit more menu action! '" + card.id + "'")
                        MNCallback.safeInvoke(callback, MoreMenuResult())
                        return Unit
                    }
                }
                return Unit
            }
            2 -> return (secondary as Conversation).insertMessage(
                primary as ChatMessageData,
                flag,
            )
            3 -> {
                val onSuccess = secondary as Function0<Unit>
                val name = primary as String
                if (flag) showLeaveConversationDialog(onSuccess) else showRemoveMemberDialog(
                    name,
                    onSuccess,
                )
                return Unit
            }
            4 -> {
                val model = secondary as PostBodyModel
                val expanded = primary as MutableState<Boolean>
                // shouldRouteToDetail decides from flag and the optional route. The !! requires it
                // to return true only when onSeeMoreRouteToDetail is non-null; otherwise the text
                // expands in place and the listener receives true.
                if (shouldRouteToDetail(flag, model.onSeeMoreRouteToDetail)) {
                    model.onSeeMoreRouteToDetail!!.invoke()
                } else {
                    expanded.value = true
                    model.onExpandedChanged?.invoke(true)
                }
                return Unit
            }
            5 -> {
                val model = secondary as PercentagePollContentModel
                val vote = primary as MutableFloatState
                if (flag) {
                    val onVote = model.onVote
                    // The vote is rounded to the nearest whole number before it is sent as a
                    // string, so 62.5f becomes "63" and 62.4f becomes "62". If onVote is null,
                    // nothing is sent.
                    onVote?.invoke(vote.floatValue.roundToInt().toString())
                }
                return Unit
            }
            6 -> {
                val scaffoldState = secondary as BackdropScaffoldState
                val coroutineScope = primary as CoroutineScope
                if (flag) {
                    // The conceal runs only when flag is set and the state accepts Concealed.
                    // conceal is a suspend animation, so it is launched in the given scope and
                    // invoke returns without waiting for it.
                    if (scaffoldState.confirmValueChange(BackdropValue.Concealed)) {
                        coroutineScope.launch { scaffoldState.conceal() }
                    }
                }
                return Unit
            }
            // cases 7, 8, 9, 11, 12: library-internal lambda bodies (material drawer closes, NavController
            // state, Intercom survey choice), never constructed by the app
            10 -> {
                val conversation = secondary as Conversation
                val callback = primary as Function0<Unit>
                // The Function0 is wrapped in FunctionCallback with argument 0 so it can be passed
                // where a callback object is expected.
                PairConversationDetailFragment.beginCreate(
                    conversation, flag, null, null,
                    FunctionCallback(callback, 0),
                )
                return Unit
            }
            // Both feed kinds call a member on the instance, pass that same instance as the first
            // argument, and return the call's result.
            13 -> return (secondary as FeedInstance).let { it.addDynamicCard(
                it, primary as FeedCard, flag,
            ) }
            14 -> return (secondary as FeedInstance).let { it.notifyAfterFetch(
                it, flag, primary as List<FeedCard>,
            ) }
            else -> {
                // Every other kind, including 7, 8, 9, 11, 12 and negatives, treats both slots as
                // Function0: it runs secondary when flag is true and primary otherwise.
                val positive = secondary as Function0<*>
                val negative = primary as Function0<*>
                if (flag) positive.invoke() else negative.invoke()
                return Unit
            }
        }
    }
}
